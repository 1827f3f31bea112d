/*
 * Shows one challenge's cover, title, play count and description above a list of its videos,
 * inside the BaseDiscoveryFragment frame. newInstance packs the id, aweme id, source and click
 * reason into the arguments Bundle. initArguments unpacks them into fields, which refresh and
 * getDetailAwemeListFragment then read. refresh starts the status view loading and asks the
 * ChallengeDetailPresenter for the detail. The presenter answers through onDetailLoaded or
 * onDetailError, which end the loading state and either fill the views or show the error.
 */
package com.ss.android.ugc.aweme.carplay.challenge

import android.os.Bundle
import android.view.View

import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils
import com.ss.android.ugc.aweme.base.ImageLoader
import com.ss.android.ugc.aweme.carplay.challenge.model.ChallengeDetail
import com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter
import com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailView
import com.ss.android.ugc.aweme.carplay.common.discovery.BaseDiscoveryFragment
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter
import com.ss.android.ugc.rhea.trace.MethodTracer
import kotlinx.android.synthetic.main.carplay_fragment_challenge_detail.*

class ScrollableChallengeDetailFragment : BaseDiscoveryFragment<ChallengeDetailView, MvpPresenter<ChallengeDetailView>>(), ChallengeDetailView {

    companion object {
        /**
         * Each value goes into the Bundle under the same key initArguments reads it back with, so
         * the keys in both places must stay in step.
         */
        fun newInstance(
            challengeId: String?,
            awemeId: String?,
            challengeFrom: String?,
            clickReason: Int
        ): ScrollableChallengeDetailFragment {
            MethodTracer.enter(29611, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment${'$'}Companion", "newInstance", false);
            val scrollableChallengeDetailFragment = ScrollableChallengeDetailFragment()
            val arguments = Bundle()
            arguments.putString("id", challengeId)
            arguments.putString("aweme_id", awemeId)
            arguments.putString("extra_challenge_from", challengeFrom)
            arguments.putInt("click_reason", clickReason)
            scrollableChallengeDetailFragment.arguments = arguments
            MethodTracer.exit(29611, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment${'$'}Companion", "newInstance", false);
            return scrollableChallengeDetailFragment
        }

    }

    // Empty until initArguments runs. It is also empty when "id" is missing or null, because of
    // the "" default used there.
    private var challengeId = ""
    private var awemeId: String? = null
    private var challengeFrom = ""
    private var clickReason = 0
    private val layoutId = R.layout.carplay_fragment_challenge_detail
    // childFragmentManager is searched for the video list fragment under this tag. getPageTitle
    // also returns this value.
    private val listFragmentTag = "challenge_aweme_list_fragment_tag"

    // refresh casts presenter to ChallengeDetailPresenter, so this must keep returning that type.
    public override fun createPresenter(): MvpPresenter<ChallengeDetailView> {
        MethodTracer.enter(29539, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "createPresenter", false);
        MethodTracer.enter(29525, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "createPresenter", false);
        val challengeDetailPresenter = ChallengeDetailPresenter()
        MethodTracer.exit(29525, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "createPresenter", false);
        val result = challengeDetailPresenter as MvpPresenter<ChallengeDetailView>
        MethodTracer.exit(29539, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "createPresenter", false);
        return result
    }

    override fun getPageTitle(): String {
        return listFragmentTag;
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun initArguments(arguments: Bundle?) {
        MethodTracer.enter(29639, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "initArguments", false);
        super.initArguments(arguments)
        // Null arguments leave every field at its initial value.
        arguments?.let {
            // Bundle.getString with a default returns the default when the key is absent or holds
            // null. So newInstance with a null challengeFrom still yields "" here, while awemeId,
            // read without a default, stays nullable.
            val challengeId = it.getString("id", "")
            val awemeId = it.getString("aweme_id")
            val challengeFrom = it.getString("extra_challenge_from", "")
            // getInt returns 0 when "click_reason" is missing.
            val clickReason = it.getInt("click_reason")
            this.challengeId = challengeId
            this.awemeId = awemeId
            this.challengeFrom = challengeFrom
            this.clickReason = clickReason
        }
        MethodTracer.exit(29639, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "initArguments", false);
    }

    override fun getDetailAwemeListFragment(): DetailAwemeListFragment {
        MethodTracer.enter(29694, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "getDetailAwemeListFragment", false);
        var detailAwemeListFragment = childFragmentManager.findFragmentByTag(listFragmentTag)
        // A fragment of another type found under the tag is also replaced by a fresh list.
        if (detailAwemeListFragment == null || detailAwemeListFragment !is DetailAwemeListFragment) {
            // Built from challengeId and challengeFrom, so initArguments must have run before this
            // is called.
            detailAwemeListFragment = DetailAwemeListFragment.newInstance(
                2, "challenge", challengeId, challengeFrom
            )
        }
        MethodTracer.exit(29694, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "getDetailAwemeListFragment", false);
        return detailAwemeListFragment
    }

    override fun refresh(forceNetwork: Boolean) {
        MethodTracer.enter(29730, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "refresh", false);
        // When startLoading returns false, neither the detail query nor the list reload runs.
        if (statusView.startLoading(true)) {
            (presenter as ChallengeDetailPresenter).queryChallengeDetail(challengeId, clickReason)
            // Only a forced refresh also reloads the video list. A plain refresh re-queries just
            // the header detail.
            if (forceNetwork) {
                awemeListFragment.initData()
            }
        }
        MethodTracer.exit(29730, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "refresh", false);
    }

    // Called by the presenter when its query completes. A null detail, or a detail without a
    // challenge, ends loading as failed and leaves every view unchanged.
    override fun onDetailLoaded(challengeDetail: ChallengeDetail?) {
        MethodTracer.enter(29976, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onRefreshChallengeDetailSuccess", false);
        val challenge = challengeDetail?.challenge
        if (challengeDetail == null || challenge == null) {
            statusView.finishLoading(false)
            MethodTracer.exit(29976, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onRefreshChallengeDetailSuccess", false);
            return
        }

        statusView.finishLoading(true)
        // An empty or null profile URL skips the load and leaves the cover view as it was.
        if (!challenge.getChallengeProfileUrl().isNullOrEmpty()) {
            challenge_cover.let {
                ImageLoader.load(it, challenge.getChallengeProfileUrl())
            }
        }
        tv_challenge_name.let { textView ->
            textView.text = resources.getString(
                R.string.challenge_title,
                challenge.getChallengeName()
            )
        }
        // The raw count is first shortened by DisplayCountFormatter, then placed into the
        // challenge_play_count string resource.
        tv_challenge_count.let { textView ->
            textView.text = resources.getString(
                R.string.challenge_play_count,
                DisplayCountFormatter.getDisplayCount(challenge.getDisplayCount())
            )
        }
        tv_challenge_description.let { textView ->
            textView.text = challenge.getDesc()
        }
        // The text is always set, but a missing or blank description such as "  " is hidden with GONE.
        tv_challenge_description.apply {
            visibility = if (!challenge.desc.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        MethodTracer.exit(29976, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onRefreshChallengeDetailSuccess", false);
    }

    // Shows the error state first, then passes the error to ExceptionUtils together with the host
    // activity.
    override fun onDetailError(error: Throwable?) {
        MethodTracer.enter(30008, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onRefreshChallengeDetailFail", false);
        statusView.showError(true)
        ExceptionUtils.handleException(activity, error as Exception)
        MethodTracer.exit(30008, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onRefreshChallengeDetailFail", false);
    }

    override fun onDestroyView() {
        MethodTracer.enter(30131, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onDestroyView", false);
        super.onDestroyView()
        MethodTracer.exit(30131, "com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment", "onDestroyView", false);
    }

}
