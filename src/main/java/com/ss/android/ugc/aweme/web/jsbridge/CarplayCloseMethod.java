/*
 * Bridge handler for the page closing after a CarPlay report. When the message's params show the
 * submission succeeded, it posts a CarPlayReportFinishedEvent on the default EventBus so that
 * subscribers elsewhere can react.
 */
package com.ss.android.ugc.aweme.web.jsbridge;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.web.jsbridge.JavaMethod;
import com.bytedance.ies.web.jsbridge.JsMsg;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportFinishedEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONObject;

public final class CarplayCloseMethod implements JavaMethod {
    @Override
    public final void call(JsMsg msg, JSONObject result) {
        MethodTracer.enter(29844L, "com.ss.android.ugc.aweme.web.jsbridge.CarplayCloseMethod", "call", false);
        // payload "submit_result": 0 means the report was submitted successfully
        Logger.d("CarplayCloseMethod", "call() called with: msg = [" + msg + "], res = [" + result + "]");
        // optInt returns 0 when "submit_result" is missing or not numeric, so a message without
        // that key also posts the event. Any other value, such as 1, posts nothing.
        if (msg.params.optInt("submit_result") == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CarPlayReportFinishedEvent(true));
        }
        MethodTracer.exit(29844L, "com.ss.android.ugc.aweme.web.jsbridge.CarplayCloseMethod", "call", false);
    }
}
