/*
 * Follows the InputFilter contract: returning null accepts the edit as typed, and a returned
 * sequence replaces source from start to end.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the text at most maxLength characters: input past the cap is cut, and the listener hears
 * each time an edit hits the cap.
 */
class InputLengthFilter(private val maxLength: Int, private val listener: Listener?) : InputFilter {

    interface Listener {
        fun onMaxLength()
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The room left once the replaced range is gone, e.g. cap 10, text 8, replacing 2 gives 10
        // - 6 = 4.
        val keep = maxLength - (dest.length - (dend - dstart))
        if (keep >= end - start) {
            return null
        }
        listener?.onMaxLength()
        if (keep <= 0) {
            return ""
        }
        var cut = start + keep
        // Don't split a surrogate pair
        if (Character.isHighSurrogate(source[cut - 1])) {
            // E.g. keep 3 with source "ab" plus an emoji: cut lands after the emoji's high half,
            // steps back and returns "ab".
            cut--
            if (cut == start) {
                return ""
            }
        }
        return source.subSequence(start, cut)
    }
}
