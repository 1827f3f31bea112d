// Stand-in for the vendor settings SDK: one delivery of settings (the JSON under both of its names, and its token).
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsData {
    public JSONObject appSettings;
    public JSONObject settingsJson;
    public String token;
}
