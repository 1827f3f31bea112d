/*
 * Hosts a feed fragment inside the base content layout and ties that child's paging to this page's
 * visibility. onViewCreated reuses a child found under the recommend tag, or asks the overridable
 * getFeedFragment for a new one. It marks the child visible and installs it under
 * getFeedFragmentTag. setUserVisibleHint forwards each hint to the child and then stops or resumes
 * it.
 */
package com.ss.android.ugc.aweme.carplay.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.feed.ui.FeedFragment
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment

open class MainPageFragment : BasePageFragment() {

    private var feedFragment: FeedFragment? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_carplay_base_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fm = childFragmentManager

        feedFragment = fm.findFragmentByTag("recommend_feed_fragment_tag") as FeedFragment?
        if (feedFragment == null) {
            feedFragment = getFeedFragment()
        }

        // The child is marked visible before the transaction commits, so it starts out as the
        // shown page.
        feedFragment?.setUserVisibleHint(true)

        fm.beginTransaction()
            .replace(R.id.fragment_content_container, feedFragment!!, getFeedFragmentTag())
            .commit()
    }

    open fun getFeedFragment(): FeedRecommendFragment {
        return FeedRecommendFragment()
    }

    open fun getFeedFragmentTag(): String {
        return "recommend_feed_fragment_tag"
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Hints that arrive before the view is ready are ignored, so the child is neither stopped
        // nor resumed.
        if (!isViewReady()) {
            return
        }

        super.setUserVisibleHint(isVisibleToUser)

        feedFragment?.setUserVisibleHint(isVisibleToUser)
        // The child's hint is updated first; a hidden page then calls handlePageStop(false) and a
        // shown one calls handlePageResume.
        if (!isVisibleToUser) {
            feedFragment?.handlePageStop(false)
        } else {
            feedFragment?.handlePageResume()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
