package com.ss.android.ugc.aweme.utils.ktx

import android.content.res.Resources

/**
 * dp to whole pixels at the screen's density, rounded.
 */
fun getDpInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
