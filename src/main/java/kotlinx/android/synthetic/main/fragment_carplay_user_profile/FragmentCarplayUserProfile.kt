/*
 * Lookups by id in the fragment's view at every read, typed by each declaration; view!! throws
 * while the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_carplay_user_profile

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.view.View
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.views.RtlViewPager

// The views of layout fragment_carplay_user_profile that the code reads, looked up in the fragment's view.

val Fragment.tab_layout: TabLayout
    get() = view!!.findViewById(R.id.tab_layout)

/**
 * The view with this id must be an RtlViewPager, since the lookup is typed to that class.
 */
val Fragment.car_play_scrollable_viewpager: RtlViewPager
    get() = view!!.findViewById(R.id.car_play_scrollable_viewpager)

val Fragment.car_play_praise_layout: View
    get() = view!!.findViewById(R.id.car_play_praise_layout)

val Fragment.car_play_following_layout: View
    get() = view!!.findViewById(R.id.car_play_following_layout)

val Fragment.car_play_follower_layout: View
    get() = view!!.findViewById(R.id.car_play_follower_layout)
