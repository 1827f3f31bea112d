/*
 * Chooses the default for a hardware-decode switch: true when AppContext.isForSuperapp() reports
 * true, false otherwise.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class HardwareDecodeSwitchDefault {
    public static Boolean createHardwareDecodeSwitch() {
        MethodTracer.enter(30579L, "com.ss.android.ugc.aweme.setting.type.TTPlayerHardwareDecodeSwitchValue", "create", false);
        // Each return path makes its own MethodTracer.exit with id 30579, so any new early return
        // needs one too.
        if (AppContext.isForSuperapp()) {
            Boolean bool = Boolean.valueOf(true);
            MethodTracer.exit(30579L, "com.ss.android.ugc.aweme.setting.type.TTPlayerHardwareDecodeSwitchValue", "create", false);
            return bool;
        }
        Boolean bool = Boolean.valueOf(false);
        MethodTracer.exit(30579L, "com.ss.android.ugc.aweme.setting.type.TTPlayerHardwareDecodeSwitchValue", "create", false);
        return bool;
    }
}
