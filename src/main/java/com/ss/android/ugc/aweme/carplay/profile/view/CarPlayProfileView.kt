package com.ss.android.ugc.aweme.carplay.profile.view

import com.ss.android.ugc.aweme.common.BaseView

/**
 * 个人主页View扩展
 * MVP View
 */
public interface CarPlayProfileView : BaseView {

    /**
     * Counts are Int here, while setTotalFavorited and showCount take Long.
     */
    public fun updateCounts(awemeCount: Int, favoritingCount: Int)

    /**
     * 出错情况通用显示
     * @param ex 错误信息
     */
    public fun showLoadError(ex: Exception, retry: () -> Unit, dismiss: () -> Unit)

}
