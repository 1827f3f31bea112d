/*
 * Returns a fixed default of 512, boxed as an Integer, between a paired trace enter and exit that
 * share id 30578.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class ExoPreloadSizeDefault {
    public static Integer createExoPreloadSize() {
        MethodTracer.enter(30578L, "com.ss.android.ugc.aweme.setting.type.ExoPreloadDefaultValue", "create", false);
        Integer integer = 512;
        MethodTracer.exit(30578L, "com.ss.android.ugc.aweme.setting.type.ExoPreloadDefaultValue", "create", false);
        return integer;
    }
}
