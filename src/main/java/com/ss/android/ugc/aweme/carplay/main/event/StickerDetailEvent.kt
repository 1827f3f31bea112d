/*
 * Serializable event with a list of sticker ids; the nullable awemeId and from default to empty
 * strings.
 */
package com.ss.android.ugc.aweme.carplay.main.event

import java.io.Serializable

data class StickerDetailEvent(val stickerIds: ArrayList<String>, val awemeId: String? = "", val from: String? = "", val stickerFrom: String = "") : Serializable
