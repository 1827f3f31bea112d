package com.bytedance.ies.xbridge

/**
 * This is a kind of registry, used for xbridge method storage
 */
class XBridgeRegistry {

    /**
     * used to storage xbridge method
     * key -> [XBridgePlatform]
     * value -> [Map]
     *    key -> xbridge method name
     *    value -> [XBridgeMethod]'s reflect class
     */
    val methods = mutableMapOf<XBridgePlatform, MutableMap<String,
            Class<out XBridgeMethod>>>()

}
