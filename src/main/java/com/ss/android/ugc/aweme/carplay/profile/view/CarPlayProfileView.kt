package com.ss.android.ugc.aweme.carplay.profile.view

import com.ss.android.ugc.aweme.common.BaseView

/**
 * 个人主页View扩展
 * MVP View
 */
public interface CarPlayProfileView : BaseView {

    /**
     * The follow request succeeded: the new follow status and the other user's follow of us.
     */
    public fun onFollowSuccess(status: Int, followerStatus: Int)

    /**
     * 出错情况通用显示: the server asks for a captcha; passing it runs captchaSuccess.
     * @param error 错误信息
     */
    public fun showCaptcha(error: Exception, captchaSuccess: () -> Unit, captchaCancelled: () -> Unit)

}
