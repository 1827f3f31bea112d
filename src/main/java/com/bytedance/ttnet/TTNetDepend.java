/*
 * Contract the host app implements for the network layer: an Android context, event logging,
 * common parameters, the app id, hosts, a host suffix, and int or string settings lookups with
 * defaults from the caller.
 */
package com.bytedance.ttnet;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface TTNetDepend {

    public Context getContext();

    public void logEvent(Context context, String key1, String key2, JSONObject json);

    public void sendJsonEvent(String label, JSONObject json);

    public Map<String, String> getCommonParams();

    /**
     * AppConsts.getHostSuffix throws if this returns null or an empty string.
     */
    public String getHostSuffix();

    public String getAppId();

    public String[] getHosts();

    public void setCommonParams(Context context, Map<String, ?> param);

    public int getIntSetting(Context context, String key, int defaultInt);

    public String getStringSetting(Context context, String key, String defaultString);
}
