// Stand-in for the vendor settings SDK: what a SettingsRequestService fetch returns.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsResult {
    public SettingsUpdateEvent settings;
    public JSONObject vidInfo;
    public String ctxInfos;
    public boolean success;
}
