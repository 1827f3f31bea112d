/*
 * Wraps a click handler so clicks that NoDoubleClickUtils flags as repeats within intervalTime
 * milliseconds are dropped before block runs.
 */
package com.ss.android.ugc.aweme.carplay.utils

import android.view.View

/**
 * 点击事件不连续
 */
fun View.setSingleClickListener(intervalTime: Long = 1200, block: (v: View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (NoDoubleClickUtils.isDoubleClick(v, intervalTime)) {
                return
            }
            block(v!!)
        }
    })
}
