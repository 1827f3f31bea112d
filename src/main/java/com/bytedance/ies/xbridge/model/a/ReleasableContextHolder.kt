package com.bytedance.ies.xbridge.model.a

import com.bytedance.ies.xbridge.a.XBridgeReleasable

/**
 * This interface holds a type wrapper which is releasable
 */
interface ReleasableContextHolder<T> : XBridgeReleasable
