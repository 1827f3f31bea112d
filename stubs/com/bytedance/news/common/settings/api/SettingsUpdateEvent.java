// Stand-in for the vendor settings SDK: a settings delivery; data, jsonObject, appSettings, settingsJson are one JSON.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

public class SettingsUpdateEvent extends SettingsData {
    public JSONObject data;
    public JSONObject jsonObject;
    public JSONObject extra;
    public int version;

    public SettingsUpdateEvent(JSONObject settings, JSONObject extra) {
        this.data = settings;
        this.jsonObject = settings;
        this.appSettings = settings;
        this.settingsJson = settings;
        this.extra = extra;
    }
}
