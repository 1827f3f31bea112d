/*
 * Filters rapid repeat clicks per view by keeping, in a weakly keyed map, the millisecond time of
 * each view's last accepted click.
 */
package com.ss.android.ugc.aweme.carplay.utils

import android.view.View
import java.util.WeakHashMap

/**
 * 防抖工具类
 */
internal object NoDoubleClickUtils {
    private val lastClickTimes = WeakHashMap<View?, Long?>()

    /**
     * 判断View 是否是快速点击
     * @param view 需要判断的view
     * @return boolean，标记是否快速点击
     */
    @JvmOverloads
    @JvmStatic
    fun isDoubleClick(view: View?, intervalTime: Long = 1200): Boolean {
        if (view == null) {
            return false
        }
        val lastTime = lastClickTimes[view] //当前view的上次点击时间
        val currentTime = System.nanoTime() / 1000000 //当前时间
        return if (lastTime == null) {
            lastClickTimes[view] = currentTime //记录这次点击时间
            false
        } else {
            // Time is measured from the last accepted click: accepted at 0, a click at 1000 is
            // rejected without updating, one at 1300 is accepted.
            val result = currentTime - lastTime <= intervalTime //当前时间 和 上次时间比较，不大于时间间隔就是快速点击
            if (!result) { //更新点击时间
                lastClickTimes[view] = currentTime
            }
            result
        }
    }
}
