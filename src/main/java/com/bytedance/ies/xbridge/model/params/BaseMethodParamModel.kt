package com.bytedance.ies.xbridge.model.params

/**
 * Base class of xbridge method param models
 */
abstract class BaseMethodParamModel
