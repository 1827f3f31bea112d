/*
 * Returns true as the default for a temporary A/B strategy flag when any of the three AppContext
 * checks below holds, otherwise false.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class TempAbStrategyDefault {
    public static Boolean createTempAbStrategyDefault() {
        MethodTracer.enter(31051L, "com.ss.android.ugc.aweme.setting.type.TempAbStrategyDefaultValue", "create", false);
        // The || chain stops at the first check that returns true, so the later checks are not
        // called once one succeeds.
        Boolean bool = (AppContext.isJD() || AppContext.isXiaoAi() || AppContext.isTmall())
                ? Boolean.valueOf(true) : Boolean.valueOf(false);
        MethodTracer.exit(31051L, "com.ss.android.ugc.aweme.setting.type.TempAbStrategyDefaultValue", "create", false);
        return bool;
    }
}
