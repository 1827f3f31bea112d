/*
 * Picks the default for a player switch from three AppContext checks in order. Car-partner builds
 * get true, superapp builds that are not superapp car-partner builds get true, and all others get
 * false.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class PlayerSwitchDefault {
    public static Boolean createPlayerSwitchDefault() {
        MethodTracer.enter(30600L, "com.ss.android.ugc.aweme.setting.type.TTPlayerSwitchDefaultValue", "create", false);
        // If isCarPartner() is true, the superapp checks are never reached. For example,
        // isCarPartner false, isForSuperapp true and isSuperAppCarPartner true falls to the last
        // branch and returns false.
        if (AppContext.isCarPartner()) {
            Boolean bool = Boolean.valueOf(true);
            MethodTracer.exit(30600L, "com.ss.android.ugc.aweme.setting.type.TTPlayerSwitchDefaultValue", "create", false);
            return bool;
        } else if (AppContext.isForSuperapp() && !AppContext.isSuperAppCarPartner()) {
            Boolean bool = Boolean.valueOf(true);
            MethodTracer.exit(30600L, "com.ss.android.ugc.aweme.setting.type.TTPlayerSwitchDefaultValue", "create", false);
            return bool;
        } else {
            Boolean bool = Boolean.valueOf(false);
            MethodTracer.exit(30600L, "com.ss.android.ugc.aweme.setting.type.TTPlayerSwitchDefaultValue", "create", false);
            return bool;
        }
    }
}
