package com.ss.android.ugc.aweme.utils.ktx

import android.view.View

/**
 * 视图扩展函数这里必须加上对应的目标类
 *
 * @receiver View
 * */
var View.isVisible get() = visibility == View.VISIBLE
    set(value) {
        if (value) {
            visibility = View.VISIBLE
        } else {
            // False uses GONE, so the view takes no layout space; the getter also reports false
            // for INVISIBLE.
            visibility = View.GONE
        }
    }

/**
 * The setter of isVisible, for callers that name it as a function.
 */
@JvmName("setViewVisible")
fun View.setVisible(visible: Boolean) {
    isVisible = visible
}
