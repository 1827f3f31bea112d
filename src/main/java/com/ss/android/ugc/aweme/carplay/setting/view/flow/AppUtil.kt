/*
 * Formats a byte count as text; below 1024 it prints plain bytes, otherwise it divides by the
 * power of 1024 found by logarithm, so 1536 gives exp 1, prefix K, "1.5 KB".
 */
package com.ss.android.ugc.aweme.carplay.setting.view.flow

import java.util.Locale

object AppUtil {
    @JvmStatic
    fun humanReadableByteCount(bytes: Long): String? {
        if (bytes < 1024L) {
            return bytes.toString() + " B"
        }
        val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt()
        val pre = "" + "KMGTPE".get(exp - 1)
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024.0, exp.toDouble()), pre)
    }

}
