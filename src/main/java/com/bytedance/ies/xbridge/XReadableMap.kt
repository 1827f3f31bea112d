package com.bytedance.ies.xbridge

/**
 * This is a interface whose features like common [JSONObject]
 */
interface XReadableMap {

    /**
     * check whether this map's key set contains provided key
     * @param key key
     */
    fun has(key: String): Boolean

    /**
     * get [XReadable] instance via key
     * @param key
     */
    fun getReadable(key: String): XReadable
}
