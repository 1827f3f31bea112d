/*
 * Builds the nearby page on MainPageFragment by supplying its own feed fragment and fragment tag,
 * and starts location each time the page resumes.
 */
package com.ss.android.ugc.aweme.carplay.nearby.ui

import android.os.Bundle
import android.view.View

import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.main.ui.MainPageFragment
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper

class NearbyPageFragment : MainPageFragment(){

    companion object {
        private const val NEARBY_FEED_FRAGMENT_TAG = "nearby_feed_fragment_tag"
    }

    /**
     * Creates a new FeedRecommendFragment on each call and sets its arguments to this page's
     * arguments bundle, so the feed gets what this page was given.
     */
    override fun getFeedFragment(): FeedRecommendFragment {
        val fragment = FeedRecommendFragment()
        fragment.arguments = arguments
        return fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!AppContext.isForSuperapp) {
            return
        }
        activity
        AwemeApplication.getApplication()
    }

    override fun onResume() {
        super.onResume()
        // Runs after the parent's resume handling, so location starts again every time the page
        // comes back to the foreground.
        BDLocationHelper.startLocate()
    }

    override fun getFeedFragmentTag(): String {
        return NEARBY_FEED_FRAGMENT_TAG
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
