/*
 * Shows a user's profile header on a car display. It inflates a configurable layout into a
 * ViewStub when the fragment view is created, and keeps references to the child views. The
 * ProfileHeaderView callbacks then fill in counts, name, avatar, signature, verification labels,
 * tags and the follow button state. Other callbacks open the follower or following list, or show
 * toasts, a likes dialog or a captcha. Every view reference stays null until onViewCreated has
 * inflated the stub, so display calls made before that change nothing.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.ToastUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.ImageLoader
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.base.utils.ResUtils
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper
import com.ss.android.ugc.aweme.carplay.profile.callback.CarPlayUserCallback
import com.ss.android.ugc.aweme.carplay.profile.callback.ProfileTagLayoutManagerImpl
import com.ss.android.ugc.aweme.following.ui.FollowingFollowerActivity
import com.ss.android.ugc.aweme.following.ui.SimpleUserFragment
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.ui.CarPlayDragAlertDialog
import com.ss.android.ugc.aweme.utils.ktx.clip
import com.ss.android.ugc.aweme.utils.ktx.setVisible
import com.ss.android.ugc.common.component.fragment.FragmentComponent

class CarPlayProfileHeader(
    private val layoutStubId: Int,
    private val layoutResId: Int
) : FragmentComponent(), ProfileHeaderView {
    /**
     * Holds the success and cancel lambdas that showCaptcha passes on to CaptchaHelper.
     */
    class CaptchaCallbacks(
        val onSuccess: () -> Unit,
        val onCancelled: () -> Unit
    )

    /**
     * These view references are set only by initView and read through safe calls, so each display
     * method does nothing while its view is missing.
     */
    private var followerCountView: TextView? = null
    private var followingCountView: TextView? = null
    private var praiseCountView: TextView? = null
    private var nicknameView: TextView? = null
    private var userIdView: TextView? = null
    private var headerImage: RemoteImageView? = null
    private var followButton: CarPlayProfileFollowButton? = null
    private var briefInfoView: TextView? = null
    private var signatureView: TextView? = null
    private var weiboVerifyView: TextView? = null
    private var originMusicVerifyView: TextView? = null
    private var enterpriseVerifyView: TextView? = null
    private var tagLayout: LinearLayout? = null
    private var tagPresenter: CarPlayUserCallback? = null
    /**
     * The dialog is built with the activity on the first showLikedDialog call and reused after
     * that; the NONE mode means it must only be touched from one thread.
     */
    private val mDragAlertDialog by lazy(LazyThreadSafetyMode.NONE) {
        CarPlayDragAlertDialog(activity)
    }

    /**
     * If the view is null or has no child with layoutStubId, nothing is inflated and every view
     * field stays null. A child with that id that is not a ViewStub makes the cast throw.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        view?.findViewById<View>(layoutStubId)?.let {
            (it as ViewStub).let {
                it.setLayoutResource(layoutResId)
                // initView runs on the root of the inflated layout, so its lookups search only the
                // new header views.
                it.inflate().apply { initView() }
            }
        }
    }

    private fun View.initView() {
        followerCountView = findViewById(R.id.car_play_follower_count)
        followingCountView = findViewById(R.id.car_play_following_count)
        praiseCountView = findViewById(R.id.car_play_praise_count)
        nicknameView = findViewById(R.id.car_play_nickname)
        userIdView = findViewById(R.id.car_play_user_id)
        headerImage = findViewById(R.id.car_play_header_image)
        followButton = findViewById(R.id.car_play_follow_button)
        briefInfoView = findViewById(R.id.car_play_brief_info)
        signatureView = findViewById(R.id.car_play_user_signature)
        weiboVerifyView = findViewById(R.id.car_play_weibo_verify)
        originMusicVerifyView = findViewById(R.id.origin_music_verify)
        enterpriseVerifyView = findViewById(R.id.car_play_enterprise_verify)
        tagLayout = findViewById(R.id.car_play_tag_layout)
        // The tag presenter exists only when the layout contains the tag container; otherwise
        // displayUserTags does nothing.
        tagLayout?.let { tagPresenter = ProfileTagLayoutManagerImpl(it) }
    }

    override fun onNetworkUnavailable() {
        ToastUtils.showToast(context, R.string.network_unavailable)
    }

    override fun displayFollowers(cnt: Int) {
        // The count goes through clip(0), is widened to Long and formatted for display.
        followerCountView?.text = DisplayCountFormatter.getDisplayCount(cnt.clip(0).toLong())
    }

    override fun displayFollowings(cnt: Int) {
        followingCountView?.text =
            DisplayCountFormatter.getDisplayCount(cnt.clip(0).toLong())
    }

    override fun displayNickname(nickname: String?) {
        nicknameView?.let {
            // A null or empty nickname leaves the text already shown.
            if (!nickname.isNullOrEmpty()) {
                it.text = nickname
            }
        }
    }

    override fun displayTotalFavoured(cnt: Long) {
        // Uses the same formatting as the follower counts, but with a Long clip bound.
        praiseCountView?.text = DisplayCountFormatter.getDisplayCount(cnt.clip(0L))
    }

    override fun displayUserAvatar(url: UrlModel?) {
        // A null url keeps whatever image the view already had.
        if (url != null) ImageLoader.displayImage(headerImage, url)
    }

    override fun displayUserSignature(signature: String?) {
        var result = signature ?: ""
        // Collapse consecutive blank lines into single line breaks
        val brief = Regex(pattern = "\n\n")
        // The replace runs again until no pair is left, because one pass replaces non-overlapping
        // pairs only. For example, "a\n\n\n\nb" becomes "a\n\nb" and then "a\nb".
        while (result.contains("\n\n")) {
            result = result.replace(brief, replacement = "\n")
        }
        // The text goes to briefInfoView, which is only made visible when the cleaned text is
        // non-empty.
        briefInfoView?.setVisible(result.isNotEmpty())
        briefInfoView?.text = result
    }

    override fun displayFollowBtn(status: Int, followerStatus: Int) {
        // The button is made visible before the status switch. A status with no branch, such as 3,
        // leaves it visible with its previous icon, label and enabled state.
        followButton?.visibility = View.VISIBLE
        followButton?.apply {
            // Status 2 shows double_follow, 1 shows user_action_unfollow and 4 shows requested.
            // All three disable the button and hide the icon. Only status 0 enables it and shows
            // the icon.
            when (status) {
                2 -> {
                    enableBtn(false)
                    findViewById<ImageView>(R.id.car_play_img_follow).run {
                        visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.car_play_txt_follow).run {
                        text =
                            ResUtils.getResources().getString(R.string.double_follow)
                    }
                }
                1 -> {
                    enableBtn(false)
                    findViewById<ImageView>(R.id.car_play_img_follow).run {
                        visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.car_play_txt_follow).run {
                        text = ResUtils.getResources().getString(R.string.user_action_unfollow)
                    }
                }
                0 -> {
                    enableBtn(true)
                    findViewById<ImageView>(R.id.car_play_img_follow).run {
                        visibility = View.VISIBLE
                    }
                    // With status 0, a followerStatus of 0 shows follow, and any other value shows
                    // follow_back.
                    when (followerStatus) {
                        0 -> {
                            findViewById<TextView>(R.id.car_play_txt_follow).run {
                                text = ResUtils.getResources().getString(R.string.follow)
                            }
                        }
                        else -> {
                            findViewById<TextView>(R.id.car_play_txt_follow).run {
                                text = ResUtils.getResources().getString(R.string.follow_back)
                            }
                        }
                    }
                }
                4 -> {
                    enableBtn(false)
                    findViewById<ImageView>(R.id.car_play_img_follow).run {
                        visibility = View.INVISIBLE
                    }
                    findViewById<TextView>(R.id.car_play_txt_follow).run {
                        text = ResUtils.getResources().getString(R.string.requested)
                    }
                }
            }
        }
    }

    override fun hideFollowBtn() {
        followButton?.apply {
            visibility = View.GONE
        }
    }

    override fun displayUserTags(user: User?) {
        tagPresenter?.onUser(user)
    }

    override fun displayWeiboVerify(weiboVerify: String?) {
        // Visibility and text are both taken from the same string, so a null or empty value hides
        // the label and clears it.
        weiboVerifyView?.setVisible(!weiboVerify.isNullOrEmpty())
        weiboVerifyView?.text = weiboVerify ?: ""
    }

    override fun disPlayUserId(s: String?) {
        // A null or empty id keeps the previous text. Without a context the label is set to an
        // empty string.
        if (s.isNullOrEmpty()) return
        userIdView?.let {
            // The id is placed into the awe_id format string.
            it.text = context?.resources?.getString(R.string.awe_id, s) ?: ""
        }
    }

    override fun displayEnterpriseVerify(location: String?) {
        enterpriseVerifyView?.setVisible(!location.isNullOrEmpty())
        enterpriseVerifyView?.text = location ?: ""
    }

    override fun gotoFollowerList(targetUserId: String, isMyProfile: Boolean, user: User) {
        // Opens the list activity on its follower page for the given user.
        FollowingFollowerActivity.Builder(activity, targetUserId, isMyProfile, SimpleUserFragment.PageType.follower)
            .setUser(user)
            .start()
    }

    override fun gotoFollowingList(targetUserId: String, isMyProfile: Boolean, user: User) {
        // Same as gotoFollowerList, but opens the following page.
        FollowingFollowerActivity.Builder(activity, targetUserId, isMyProfile, SimpleUserFragment.PageType.following)
            .setUser(user).start()
    }

    override fun showLikedDialog(userName: String, favoriteCount: Long) {
        mDragAlertDialog.apply {
            // The count is passed as plain digits, so 12345 becomes "12345", unlike the formatted
            // praise count.
            setData(userName, favoriteCount.toString())
            show()
        }
    }

    override fun onEnterFollowerListFailed() {
        ToastUtils.showToast(activity, R.string.profile_toast_privacy_followers)
    }

    override fun onEnterFollowingListFailed() {
        ToastUtils.showToast(activity, R.string.profile_toast_privacy_following)
    }

    override fun onFollowSuccess(status: Int, followerStatus: Int) {
        // A successful follow redraws the button through the same status mapping as
        // displayFollowBtn.
        displayFollowBtn(status, followerStatus)
    }

    override fun showCaptcha(
        error: Exception,
        captchaSuccess: () -> Unit,
        captchaCancelled: () -> Unit
    ) {
        val fragment =
            this.fragment
        val callbacks = CaptchaCallbacks(
            captchaSuccess,
            captchaCancelled
        )
        // Confirming once the check is passed resends the request.
        CaptchaHelper.showCaptcha(fragment.requireActivity(), { callbacks.onSuccess() }, { callbacks.onCancelled() })
    }
}
