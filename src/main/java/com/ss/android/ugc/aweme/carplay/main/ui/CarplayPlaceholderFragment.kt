/*
 * Hosts one CarPlayFeedChangeFragment inside a content view built by a CarPlayBaseContentInflate
 * service. onCreateView builds that view. onViewCreated then reuses the child found by tag, or
 * creates one, and places it in the content container. Visibility hints reach the child only once
 * this fragment's view is ready. When AppContext.isGreatWallBux06 is set, the window's soft input
 * mode is also changed so the keyboard does not move the layout.
 */
package com.ss.android.ugc.aweme.carplay.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.carplay.main.CarPlayFeedChangeFragment
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayBaseContentInflate
import com.ss.android.ugc.aweme.lego.ServiceLocator

class CarplayPlaceholderFragment : BaseFragment() {

    private var feedFragment: CarPlayFeedChangeFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container must be non-null here; the !! throws if this fragment is attached without
        // a parent view.
        val contentView =
            (ServiceLocator.getService(CarPlayBaseContentInflate::class.java) as CarPlayBaseContentInflate)
                .getView(container!!.context, R.layout.fragment_carplay_base_content)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fm = childFragmentManager

        // Looking up the tag first reuses a child the FragmentManager restored after recreation,
        // rather than building a new one.
        feedFragment = fm.findFragmentByTag("carplay_feed_change") as CarPlayFeedChangeFragment?
        if (feedFragment == null) {
            feedFragment = CarPlayFeedChangeFragment()
        }

        // The same tag is used for the lookup above and for this replace, which is what lets the
        // lookup find the child again later.
        fm.beginTransaction()
            .replace(R.id.fragment_content_container, feedFragment!!, "carplay_feed_change")
            .commit()
        if (AppContext.isGreatWallBux06) {
            initKeyboard()
        }
    }

    private fun initKeyboard() {
        // Keep the layout unchanged and the keyboard hidden
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // When the view is not ready, the hint is dropped entirely and is passed neither to super
        // nor to the child.
        if (!isViewReady()) {
            return
        }

        super.setUserVisibleHint(isVisibleToUser)

        feedFragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
