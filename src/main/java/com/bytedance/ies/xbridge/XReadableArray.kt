package com.bytedance.ies.xbridge

/**
 * This is a interface whose features like common JsonArray
 *
 */
interface XReadableArray {

    /**
     * Valid indices for getString run from 0 until getSize().
     */
    fun getSize(): Int

    fun getString(index: Int): String
}
