package com.bytedance.ies.xbridge

/**
 * This is an pure interface to decide whether its subclass is an xbridge method
 */
interface XBridgeMethod {

    /**
     * Marker interface for data classes used as params or result model
     */
    interface XBridgeModel

    /**
     * Marker interface for xbridge data classes
     */
    interface XBridgeMarker

    /**
     * This is a [XBridgeMethod]'s access property
     */
    enum class MethodAccess(val value: String) {
        /**
         * Each constant carries its lowercase string form in value, for example PROTECT maps to
         * "protect".
         */
        PUBLIC("public"), PRIVATE("private"), PROTECT("protect")
    }

    /**
     * This is a [XBridgeMethod]'s name
     */
    fun getName(): String

    /**
     * This is a [XBridgeMethod]'s access property
     * @see MethodAccess
     */
    fun getAccess(): MethodAccess

    /**
     * Empty, but it gives a target for extension functions on XBridgeMethod.Companion.
     */
    companion object
}
