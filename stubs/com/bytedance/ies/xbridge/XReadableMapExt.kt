// Stand-in for the xbridge SDK's typed readers on XReadableMap: a missing key or a value of another type gives the default.
package com.bytedance.ies.xbridge

fun XReadableMap.optString(key: String, default: String = ""): String {
    if (!has(key)) return default
    val readable = getReadable(key)
    return if (readable.getType() == XReadableType.TYPE_STRING) readable.getString() else default
}

fun XReadableMap.optBoolean(key: String, default: Boolean = false): Boolean {
    if (!has(key)) return default
    val readable = getReadable(key)
    return if (readable.getType() == XReadableType.TYPE_BOOLEAN) readable.getBoolean() else default
}

fun XReadableMap.optMap(key: String): XReadableMap? {
    if (!has(key)) return null
    val readable = getReadable(key)
    return if (readable.getType() == XReadableType.TYPE_MAP) readable.getMap() else null
}
