/*
 * Builds the chooseMedia param model from a readable map in convert, which returns null unless
 * "mediaTypes" is an array and "sourceType" is non-empty. The other fields are set on the new
 * model after it is built, so their property defaults only matter for models constructed directly.
 */
package com.bytedance.ies.xbridge.model.params

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optString

/**
 * This class holds the params of the chooseMedia xbridge method
 */
class XChooseMediaMethodParamModel(
        val mediaTypes: List<String>,
        val sourceType: String):
        BaseMethodParamModel() {

    var maxCount: Int = 1

    var compressImage: Boolean = false

    var saveToPhotoAlbums = false

    var cameraType: String = ""
        set(v) {
            field = v
        }

    companion object {

        @JvmStatic
        fun convert(params: XReadableMap): XChooseMediaMethodParamModel? {
            // "mediaTypes" is only used when it is present and an array
            val mediaTypesArray = if (params.has("mediaTypes")) {
                val readable = params.getReadable("mediaTypes")
                if (readable.getType() == XReadableType.TYPE_ARRAY) readable.getArray() else null
            } else null
            val mediaTypes = mediaTypesArray?.let { ars ->
                mutableListOf<String>()
                    .apply {
                        // An empty array gives an empty list, which still passes the null check
                        // below, so mediaTypes may be empty.
                        for (index in 0 until ars.getSize()) {
                            this.add(ars.getString(index))
                        }
                    }
            } ?: return null
            // The source type is required: an empty string makes convert return null.
            val sourceType = params.optString("sourceType").takeIf { it.isNotEmpty() } ?: return null
            // Only a value of type TYPE_INT replaces this default, so a TYPE_NUMBER value of 3
            // leaves maxCount at 1.
            var maxCount = 1
            if (params.has("maxCount")) {
                val readable = params.getReadable("maxCount")
                if (readable.getType() == XReadableType.TYPE_INT) {
                    maxCount = readable.getInt()
                }
            }
            val compressImage = params.optBoolean("compressImage")
            val saveToPhotoAlbums = params.optBoolean("saveToPhotoAlbums")
            val cameraType = params.optString("cameraType")
            return XChooseMediaMethodParamModel(mediaTypes, sourceType).apply {
                this.maxCount = maxCount
                this.compressImage = compressImage
                this.saveToPhotoAlbums = saveToPhotoAlbums
                this.cameraType = cameraType
            }
        }
    }
}
