/*
 * Callback pair: a ready signal, and a refresh that carries a JSON object and a from-cache flag.
 */
package com.bytedance.services.slardar.config;

import org.json.JSONObject;

/**
 * describe：监听配置文件刷新的接口
 */
public interface ConfigRefreshListener {
    void onReady();

    void onRefresh(JSONObject oldConfig, boolean fromCache);
}
