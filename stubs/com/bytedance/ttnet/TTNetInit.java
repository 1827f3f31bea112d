// Stand-in for the vendor TTNet SDK's TTNetInit: holds the app's TTNetDepend.
package com.bytedance.ttnet;

public final class TTNetInit {
    private static volatile TTNetDepend depend;

    private TTNetInit() {
    }

    public static TTNetDepend getTTNetDepend() {
        return depend;
    }

    public static void setTTNetDepend(TTNetDepend ttNetDepend) {
        depend = ttNetDepend;
    }
}
