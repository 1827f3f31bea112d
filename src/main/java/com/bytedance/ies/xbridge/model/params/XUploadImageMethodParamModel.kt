/*
 * Builds the uploadImage param model from a readable map. convert returns null when "url" or
 * "filePath" is empty, and it sets params and header only when optMap gives non-null maps;
 * otherwise both stay null.
 */
package com.bytedance.ies.xbridge.model.params

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optMap
import com.bytedance.ies.xbridge.optString

/**
 * This class holds the params of the uploadImage xbridge method
 */
class XUploadImageMethodParamModel(
        val url: String,
        val filePath: String):
        BaseMethodParamModel() {

    var params: XReadableMap? = null

    var header: XReadableMap? = null

    companion object {

        @JvmStatic
        fun convert(source: XReadableMap): XUploadImageMethodParamModel? {
            // Both url and filePath are required, and the first empty one ends conversion with
            // null.
            val url = source.optString("url").takeIf { it.isNotEmpty() } ?: return null
            val filePath = source.optString("filePath").takeIf { it.isNotEmpty() } ?: return null
            val params = source.optMap("params")
            val header = source.optMap("header")
            return XUploadImageMethodParamModel(url, filePath).also {
                if (params != null) {
                    it.params = params
                }
                if (header != null) {
                    it.header = header
                }
            }
        }
    }
}
