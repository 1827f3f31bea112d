package com.bytedance.ies.xbridge.a

import com.bytedance.ies.xbridge.XBridgePlatform
import com.bytedance.ies.xbridge.XReadableMap

import org.json.JSONObject

/**
 * Handles params parsing and platform support of an xbridge method
 */
interface XBridgeMethodHandler {

    /**
     * parse the params of a xBridge method to an [XReadableMap]
     */
    fun parseParams(params: JSONObject): XReadableMap

    /**
     * whether current xBridge method can be invoked on current platform.
     */
    fun supportsPlatform(platform: XBridgePlatform): Boolean
}
