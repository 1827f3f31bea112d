package com.bytedance.ies.xbridge.a

/**
 * Marker interface for an xbridge context
 */
interface XBridgeContext
