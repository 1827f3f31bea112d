package com.bytedance.ies.xbridge

/**
 * This is a interface for a readable value whose actual type is given by [getType]
 */
interface XReadable {

    /**
     * get actual type via type value in [XReadableType]
     * @see: XReadableType#TYPE_NULL
     * @see: XReadableType#TYPE_NUMBER
     * @see: XReadableType#TYPE_INT
     * @see: XReadableType#TYPE_BOOLEAN
     * @see: XReadableType#TYPE_STRING
     * @see: XReadableType#TYPE_MAP
     * @see: XReadableType#TYPE_ARRAY
     */
    fun getType(): Int

    /**
     * get value as the given type
     * */
    fun getInt(): Int

    /**
     * Each getter here is meant for the matching getType() result, so check the type first, as the
     * param models' convert() does.
     */
    fun getBoolean(): Boolean

    fun getString(): String

    fun getMap(): XReadableMap

    fun getArray(): XReadableArray
}
