/*
 * Single callback that hands one JSON configuration object to its implementer.
 */
package com.bytedance.services.slardar.config;

import org.json.JSONObject;

/**
 * describe: 监听配置文件刷新的接口
 */
public interface ConfigResultListener {
    void onConfigResult(JSONObject config);
}
