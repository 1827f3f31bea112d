package com.ss.android.ugc.aweme.utils.ktx

import com.ss.android.common.applog.GlobalContext

/**
 * 裁剪值
 * */
inline fun <T : Comparable<T>> T.clip(min: T? = null, max: T? = null): T {
    // A null bound leaves that side open. The min test runs first, so when min exceeds max a value
    // below min returns min.
    return when {
        min != null && this < min -> min
        max != null && this > max -> max
        else -> this
    }
}

/**
 * dp转像素扩张方法
 * */
private val Int.dp: Float get() {
    val resource = GlobalContext.getContext().resources
    // Adding 0.5 before toInt rounds to nearest for positive values, e.g. 10 at density 2.75 gives
    // 28.
    return this * resource.displayMetrics.density + 0.5f
}

val Int.dpInt: Int get() = dp.toInt()

/**
 * The same as dpInt, for callers that name it as a function.
 */
@JvmName("dpIntOf")
fun getDpInt(dp: Int): Int = dp.dpInt

/**
 * Rounded half up to the given number of decimals, e.g. 12.345f.around(2) gives 12.35f.
 */
fun Float.around(scale: Int): Float =
        java.math.BigDecimal(this.toString()).setScale(scale, java.math.RoundingMode.HALF_UP).toFloat()

/**
 * format 时间
 * */
inline fun Int.toTimeFormat(): String {
    // Input is milliseconds, e.g. 3725000 gives "01:02:05" and 65000 gives "01:05"; hours are not
    // wrapped at 24.
    val time = this / 1000
    val hour = time / 3600
    val minute = time % 3600 / 60
    val second = time % 60
    return if (hour == 0) {
        String.format("%s:%s", minute.toString().padStart(2, '0'), second.toString().padStart(2, '0'))
    } else {
        String.format("%s:%s:%s", hour.toString().padStart(2, '0'), minute.toString().padStart(2, '0'), second.toString().padStart(2, '0'))
    }
}
