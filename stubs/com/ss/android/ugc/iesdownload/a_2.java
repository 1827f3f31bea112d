// Stand-in for the vendor download library's config (obfuscated iesdownload.a_2): a() the shared one, a the HTTP client it uses.
package com.ss.android.ugc.iesdownload;

import com.ss.android.common.http.b_2;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public volatile b_2 a;

    public static a_2 a() {
        return INSTANCE;
    }
}
