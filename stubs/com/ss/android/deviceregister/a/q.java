// Stand-in for a device register SDK switch (obfuscated a.q): the host sets h_3 before the log agent starts; kept as set.
package com.ss.android.deviceregister.a;

public final class q {
    public static volatile boolean h_3;

    private q() {
    }
}
