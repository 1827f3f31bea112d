package com.bytedance.ies.xbridge

/**
 * xbridge hold all global xbridge method registry
 */
object XBridgeRegistryHolder {
    /**
     * A single shared map for the whole process, keyed by a name string; it is a plain mutable
     * map.
     */
    val registries = mutableMapOf<String, XBridgeRegistry>()
    private val instances = mutableMapOf<Class<Any>, Any>()
}
