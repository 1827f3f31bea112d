/*
 * Creates a PageChangeListenerAdapter, runs the caller's init block on it to set its lambdas, and
 * then registers it on this ViewPager.
 */
package com.ss.android.ugc.aweme.utils.ktx

import android.support.v4.view.ViewPager

/**
 * 直接添加监听器:
 *
 * VP.addPageChangeListener {
 *
 *      onPageSelected = { pos -> }
 * }
 *
 * */
fun ViewPager.addPageChangeListener(init: PageChangeListenerAdapter.() -> Unit) {
    val listener = PageChangeListenerAdapter().apply(init)
    addOnPageChangeListener(listener)
}
