package com.bytedance.ies.xbridge.a

/**
 * [XBridgeReleasable] holds an object's released logic
 * this interface will work on auxiliary purpose, such as release some
 * resources previous allocated
 */
interface XBridgeReleasable {

    /**
     * manually void other object's reference
     */
    fun release()
}
