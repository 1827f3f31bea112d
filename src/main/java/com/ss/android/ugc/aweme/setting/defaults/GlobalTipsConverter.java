/*
 * Turns a JSON string into an AwemeSettings.GlobalTips by handing it to GsonHelper.fromJson,
 * bracketed by trace calls with id 30565.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.aweme.setting.model.AwemeSettings;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class GlobalTipsConverter {
    public static AwemeSettings.GlobalTips toGlobalTips(String str) {
        MethodTracer.enter(30565L, "com.ss.android.ugc.aweme.setting.type.GlobalTipsConverter", "to", false);
        // GsonHelper decides the field mapping and the result for null, empty or malformed input;
        // nothing here checks or catches.
        AwemeSettings.GlobalTips globalTips = GsonHelper.fromJson(str, AwemeSettings.GlobalTips.class);
        MethodTracer.exit(30565L, "com.ss.android.ugc.aweme.setting.type.GlobalTipsConverter", "to", false);
        return globalTips;
    }
}
