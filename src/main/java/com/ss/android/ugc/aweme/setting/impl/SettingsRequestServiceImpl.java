/*
 * Fetches remote settings for the settings framework with one POST and turns the JSON reply into a
 * SettingsResult. request builds the URL from a fixed endpoint, the stored ctx_infos value from
 * CtxInfoManager's preferences and a lowercased flavor string; superapp builds also add a caller
 * name and the common network parameters. executeSettingPost sends the request and returns the
 * body, or null on error. Only a reply whose message field equals "success" yields a result with
 * success set and the settings, vid_info and ctx_infos fields filled. No network, an empty body, a
 * failure message or any thrown error returns a fresh default SettingsResult.
 */
package com.ss.android.ugc.aweme.setting.impl;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.settings.api.SettingsRequestService;
import com.bytedance.news.common.settings.api.SettingsResult;
import com.bytedance.news.common.settings.api.SettingsUpdateEvent;
import com.bytedance.news.common.settings.api.cache.CtxInfoManager;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsRequestServiceImpl implements SettingsRequestService {
    public SettingsRequestServiceImpl() {
    }

    @Override
    public final SettingsResult request() {
        MethodTracer.enter(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
        // Default result returned on every failure path; it is replaced only when the API reports
        // success.
        SettingsResult settingsResult = new SettingsResult();
        try {
            // Without a network connection no request is made, and the default result is returned
            // at once.
            if (NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("https://settings.example/service/settings/v3/");
                CtxInfoManager ctxInfoManager = CtxInfoManager.getInstance(AwemeApplication.getApplication());
                MethodTracer.enter(636L, "com.bytedance.news.common.settings.api.cache.CtxInfoManager", "getCtxInfo", false);
                // The stored context string is read directly from CtxInfoManager's preferences and
                // defaults to "", so a first run sends ctx_infos= with an empty value.
                String ctxInfo = ctxInfoManager.prefs.getString("key_ctx_info", "");
                MethodTracer.exit(636L, "com.bytedance.news.common.settings.api.cache.CtxInfoManager", "getCtxInfo", false);
                stringBuilder.append("?ctx_infos=");
                stringBuilder.append(ctxInfo);
                stringBuilder.append("&flavor=");
                stringBuilder.append("partner_plat_proj_release".toLowerCase());
                // Only superapp builds add caller_name and the common parameters; other builds
                // stop after flavor.
                if (AppContext.isForSuperapp()) {
                    stringBuilder.append("&caller_name=aweme_iot_sdk");
                    Map hashMap = new HashMap();
                    // Each common parameter is appended as returned, in the form &key=value; for
                    // example, an entry a→1 adds "&a=1". HashMap iteration order is not fixed, and
                    // a non-String key or value would throw on the cast and be caught below.
                    NetUtil.putCommonParams(hashMap, false);
                    Iterator it = hashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        stringBuilder.append("&");
                        stringBuilder.append((String) entry.getKey());
                        stringBuilder.append("=");
                        stringBuilder.append((String) entry.getValue());
                    }
                }
                String stringBuilder2 = stringBuilder.toString();
                if (!StringUtils.isEmpty(stringBuilder2) && !stringBuilder2.startsWith("https") && stringBuilder2.startsWith("http")) {
                    stringBuilder2 = stringBuilder2.replaceFirst("http", "https");
                }
                String executeSettingPost = executeSettingPost(stringBuilder2);
                // An empty reply ends the request with the default result before any JSON parsing.
                if (StringUtils.isEmpty(executeSettingPost)) {
                    MethodTracer.exit(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
                    return settingsResult;
                }
                JSONObject jSONObject = new JSONObject(executeSettingPost);
                MethodTracer.enter(5099L, "com.ss.android.newmedia.thread.AbsApiThread", "isApiSuccess", false);
                // optString gives "" when message is absent, so only an exact "success" counts;
                // "Success", for example, is treated as a failure.
                boolean isSuccess = "success".equals(jSONObject.optString("message"));
                MethodTracer.exit(5099L, "com.ss.android.newmedia.thread.AbsApiThread", "isApiSuccess", false);
                if (isSuccess) {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    // optJSONObject returns null when settings is absent, and that null is passed
                    // into the event as is. The event's second argument is always null here.
                    SettingsUpdateEvent settingsUpdateEvent = new SettingsUpdateEvent(optJSONObject.optJSONObject("settings"), null);
                    SettingsResult successResult = new SettingsResult();
                    successResult.settings = settingsUpdateEvent;
                    successResult.vidInfo = optJSONObject.optJSONObject("vid_info");
                    successResult.ctxInfos = optJSONObject.optString("ctx_infos");
                    successResult.success = true;
                    settingsResult = successResult;
                } else {
                    Logger.d("SettingsRequestServiceImpl", "Api Failure");
                }
                MethodTracer.exit(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
                return settingsResult;
            }
            MethodTracer.exit(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
            return settingsResult;
        } catch (JSONException e) {
            MethodTracer.onCatch(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
            Logger.e("SettingsRequestServiceImpl", "Cannot approach here" + e.toString());
            MethodTracer.exit(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
            return settingsResult;
        } catch (Throwable th) {
            MethodTracer.onCatch(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
            Logger.e("SettingsRequestServiceImpl", "Cannot approach here" + th.toString());
        }
        MethodTracer.exit(31058L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "request", false);
        return settingsResult;
    }

    /**
     * Posts a one-byte body with a JSON content type to the given URL through
     * NetworkClient.instance and returns the response text. Any Throwable is printed and yields
     * null, so the caller must cope with a null result.
     */
    private static String executeSettingPost(String str) {
        MethodTracer.enter(31098L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "executeSettingPost", false);
        String str2 = null;
        byte[] bArr = new byte[1];
        Log.d("SettingsManager", "executeSettingPost: ");
        try {
            str2 = NetworkClient.instance.post(str, bArr, false, "application/json", true);
        } catch (Throwable th) {
            MethodTracer.onCatch(31098L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "executeSettingPost", false);
            th.printStackTrace();
        }
        MethodTracer.exit(31098L, "com.ss.android.ugc.aweme.setting.impl.SettingsRequestServiceImpl", "executeSettingPost", false);
        return str2;
    }
}
