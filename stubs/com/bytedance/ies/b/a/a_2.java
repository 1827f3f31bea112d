// Stand-in for the IES base library's context holder (obfuscated ies.b.a.a_2): e.a() is applog's GlobalContext.
package com.bytedance.ies.b.a;

import android.content.Context;

import com.ss.android.common.applog.GlobalContext;

public final class a_2 {
    public static final a_2 e = new a_2();

    private a_2() {
    }

    public Context a() {
        return GlobalContext.getContext();
    }
}
