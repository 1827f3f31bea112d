package com.bytedance.ies.xbridge

/**
 * XReadable#getType should return values in this
 */
object XReadableType {
    const val TYPE_NULL = 1

    const val TYPE_BOOLEAN = 2

    const val TYPE_NUMBER = 3

    const val TYPE_INT = 4

    const val TYPE_STRING = 5

    const val TYPE_MAP = 6

    const val TYPE_ARRAY = 7

    /**
     * values() hands out a clone, so callers cannot alter this shared array.
     */
    private val TYPES = intArrayOf(TYPE_NULL, TYPE_BOOLEAN, TYPE_NUMBER, TYPE_INT, TYPE_STRING, TYPE_MAP, TYPE_ARRAY);

    /**
     * get all supports types via this function
     */
    @JvmStatic
    fun values() = TYPES.clone();
}
