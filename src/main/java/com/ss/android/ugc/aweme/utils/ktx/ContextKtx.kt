/*
 * Resolves colors and formatted strings through GlobalContext.getContext(), so callers need no
 * Context of their own, and reports multi-window mode for any Context by finding its Activity.
 */
package com.ss.android.ugc.aweme.utils.ktx

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.base.utils.ViewUtils

/**
 * 获取色值
 * */
private fun Context.getColorCompat(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun getResourceColor(@ColorRes id: Int): Int {
    return GlobalContext.getContext().getColorCompat(id)
}

fun getResourceString(@StringRes string: Int, vararg formatArgs: Any): String {
    return GlobalContext.getContext().getString(string, *formatArgs)
}

@get:TargetApi(Build.VERSION_CODES.N)
val Context.isInMultiWindowMode: Boolean
get() {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // If ViewUtils finds no Activity for this Context, the result is false, and on releases
        // below N it is always false.
        ViewUtils.getActivity(this)?.isInMultiWindowMode ?: false
    } else false
}
