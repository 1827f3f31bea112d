/*
 * Installs two hooks. One parses a server timestamp out of network response bodies. The other is a
 * URL signer that appends a "ts" parameter and then "as" and "cp" values. On the main signing path
 * it also appends "mas", the hex of the SDK-encoded "as" value. Both hooks are static methods, so
 * they carry no state between calls.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.net.processor.UrlProcessor;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.EagleEye;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.UserInfo;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.application.SessionUtil;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.RheaTrace;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ReportSignatureTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        RheaTrace.enter(31579L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "run", false);
        // NetworkUtils gets a parser that returns -1 whenever no timestamp can be read.
        NetworkUtils.setServerTimeFromResponse(str -> parseServerTime(str));
        UrlProcessor.urlSigner = (str, params, flag) -> buildSignedUrl(str, params, flag);
        RheaTrace.exit(31579L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "run", false);
    }

    private static long parseServerTime(String str) {
        RheaTrace.enter(31637L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$0", false);
        try {
            // get("extra") throws when the key is missing, and the cast throws when it is not an
            // object; both are caught. A missing "now" inside it gives -1. For example,
            // {"extra":{"now":1234}} gives 1234.
            long optLong = ((JSONObject) new JSONObject(str).get("extra")).optLong("now", -1);
            RheaTrace.exit(31637L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$0", false);
            return optLong;
        } catch (Exception unused) {
            RheaTrace.onCatch(31637L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$0", false);
            // Logs a debug message and returns -1.
            Logger.d("时间戳解析失败");
            RheaTrace.exit(31637L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$0", false);
            return -1;
        }
    }

    /**
     * Returns a null or empty input unchanged. Otherwise the result is the input with "&ts=", then
     * "&as=" and "&cp=" appended, plus "&mas=" on the main path.
     */
    private static String buildSignedUrl(String str, List params, boolean flag) {
        RheaTrace.enter(31600L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$1", false);
        RheaTrace.enter(31149L, "com.ss.android.ugc.aweme.utils.Utils", "getUrlSafe", false);
        String signedUrl;
        if (!TextUtils.isEmpty(str)) {
            // A negative server time is clamped to 0 before use.
            int serverTime = NetworkUtils.getServerTime();
            if (serverTime < 0) {
                serverTime = 0;
            }
            // "&ts=" is appended as is, e.g. "/p?a=1" with server time 42 becomes "/p?a=1&ts=42".
            String url = str + "&ts=" + serverTime;
            String userInfo;
            // With no caller parameters, NetUtil's common parameters are signed instead, minus
            // "_rticket".
            if (params == null) {
                Map commonParams = new HashMap<>();
                NetUtil.putCommonParams(commonParams, true);
                if (commonParams.containsKey("_rticket")) {
                    commonParams.remove("_rticket");
                }
                // Flattened as key, value, key, value, ...
                String[] pairs = new String[commonParams.size() * 2];
                int index = 0;
                // A null key or value becomes "", so the array is always full. For example, {a=1,
                // b=null} flattens to ["a","1","b",""] in map iteration order.
                for (String key : (Set<String>) commonParams.keySet()) {
                    String value = (String) commonParams.get(key);
                    if (key == null) {
                        key = "";
                    }
                    if (value == null) {
                        value = "";
                    }
                    pairs[index++] = key;
                    pairs[index++] = value;
                }
                String serverDeviceId = AppLog.getServerDeviceId();
                if (serverDeviceId == null) {
                    serverDeviceId = "";
                }
                // The server device ID is passed only when the URL already carries a device_id
                // parameter, either first or later in the query; otherwise "" is passed.
                if (!url.contains("&device_id=") && !url.contains("?device_id=")) {
                    userInfo = UserInfo.getUserInfo(serverTime, url, pairs, "");
                } else {
                    userInfo = UserInfo.getUserInfo(serverTime, url, pairs, serverDeviceId);
                }
            } else {
                // The caller's NameValuePair list is flattened the same way, with nulls replaced
                // by "".
                String[] pairs = new String[params.size() * 2];
                int index = 0;
                for (NameValuePair pair : (List<NameValuePair>) params) {
                    String name = pair.name;
                    String value = pair.value;
                    if (name == null) {
                        name = "";
                    }
                    if (value == null) {
                        value = "";
                    }
                    pairs[index++] = name;
                    pairs[index++] = value;
                }
                String serverDeviceId = AppLog.getServerDeviceId();
                if (serverDeviceId == null) {
                    serverDeviceId = "";
                }
                if (!url.contains("&device_id=") && !url.contains("?device_id=")) {
                    userInfo = UserInfo.getUserInfo(serverTime, url, pairs, "");
                } else {
                    userInfo = UserInfo.getUserInfo(serverTime, url, pairs, serverDeviceId);
                }
            }
            // An empty signature string leads to the fixed pair appended below instead.
            if (!TextUtils.isEmpty(userInfo)) {
                int length = userInfo.length();
                // An odd length also leads to a fixed pair. For even length 8, half is 4:
                // characters 0–3 become "as" and 4–7 become "cp".
                if (length % 2 == 0) {
                    // First half goes to "as", second half to "cp"
                    int half = length >> 1;
                    String asValue = userInfo.substring(0, half);
                    // A fresh SDK handle is obtained on each call; region 0 and the current
                    // session are set on it before encoding.
                    ISdk sdk = StcSDKFactory.getSDK(GlobalContext.getContext(), AwemeApplication.getInstance().getAid());
                    sdk.SetRegionType(0);
                    sdk.setSession(SessionUtil.getSessionId());
                    // Encodes the "as" half's bytes in the platform default charset and converts
                    // the result to a hex string.
                    String masValue = EagleEye.byteArrayToHexStr(sdk.encode(asValue.getBytes()));
                    String withSignature = url + "&as=" + asValue + "&cp=" + userInfo.substring(half, length);
                    signedUrl = withSignature + "&mas=" + masValue;
                } else {
                    signedUrl = url + "&as=a1qwert123&cp=cbfhckdckkde1";
                }
            } else {
                signedUrl = url + "&as=a1iosdfgh&cp=androide1";
            }
        } else {
            signedUrl = str;
        }
        // There is one exit point, so both spans opened at entry are closed once on every path.
        RheaTrace.exit(31149L, "com.ss.android.ugc.aweme.utils.Utils", "getUrlSafe", false);
        RheaTrace.exit(31600L, "com.ss.android.ugc.aweme.legoImp.task.ReportSignatureTask", "lambda$run$1", false);
        return signedUrl;
    }
}
