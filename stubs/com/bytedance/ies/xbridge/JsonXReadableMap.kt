// Stand-in for the xbridge SDK's readable map over a page's JSON params (what XBridgeMethodHandler.parseParams hands out).
package com.bytedance.ies.xbridge

import org.json.JSONArray
import org.json.JSONObject

class JsonXReadableMap(private val json: JSONObject) : XReadableMap {
    override fun has(key: String): Boolean = json.has(key)

    override fun getReadable(key: String): XReadable = JsonXReadable(json.opt(key))
}

class JsonXReadableArray(private val json: JSONArray) : XReadableArray {
    override fun getSize(): Int = json.length()

    override fun getString(index: Int): String = json.getString(index)
}

class JsonXReadable(private val value: Any?) : XReadable {
    override fun getType(): Int = when (value) {
        is Boolean -> XReadableType.TYPE_BOOLEAN
        is Int -> XReadableType.TYPE_INT
        is Number -> XReadableType.TYPE_NUMBER
        is String -> XReadableType.TYPE_STRING
        is JSONObject -> XReadableType.TYPE_MAP
        is JSONArray -> XReadableType.TYPE_ARRAY
        else -> XReadableType.TYPE_NULL
    }

    override fun getInt(): Int = (value as Number).toInt()

    override fun getBoolean(): Boolean = value as Boolean

    override fun getString(): String = value as String

    override fun getMap(): XReadableMap = JsonXReadableMap(value as JSONObject)

    override fun getArray(): XReadableArray = JsonXReadableArray(value as JSONArray)
}
