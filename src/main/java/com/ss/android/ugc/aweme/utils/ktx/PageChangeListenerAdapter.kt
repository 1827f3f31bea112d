/*
 * Adapts ViewPager.OnPageChangeListener to nullable lambda properties. Each override passes its
 * arguments on to the matching lambda and does nothing while that lambda is null, so a caller can
 * handle only the page events it needs.
 */
package com.ss.android.ugc.aweme.utils.ktx

import android.support.v4.view.ViewPager

/**
 * viewPager监听适配器
 * */
class PageChangeListenerAdapter : ViewPager.OnPageChangeListener {

    private var onPageScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null
    private var onPageScrollStateChanged: ((state: Int) -> Unit)? = null
    var onPageSelected: ((position: Int) -> Unit)? = null

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged?.invoke(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position)
    }

}
