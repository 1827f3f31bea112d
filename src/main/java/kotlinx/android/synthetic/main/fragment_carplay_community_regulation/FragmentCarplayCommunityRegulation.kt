/*
 * Lookups by id in the fragment's view at every read. user_status_view has the same name in other
 * layout packages, so the import decides which layout a caller reads.
 */
package kotlinx.android.synthetic.main.fragment_carplay_community_regulation

import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.R

// The views of layout fragment_carplay_community_regulation that the code reads, looked up in the fragment's view.
// The back buttons are nullable: the landscape layout holds one, the vertical (layout-port) one the other.

val Fragment.user_status_view: DmtStatusView
    get() = view!!.findViewById(R.id.user_status_view)

val Fragment.community_regulation_web_view: WebView
    get() = view!!.findViewById(R.id.community_regulation_web_view)

/**
 * view?. also gives null when the fragment has no view, where the view!! lookups above throw.
 */
val Fragment.community_regulation_back: View?
    get() = view?.findViewById(R.id.community_regulation_back)

val Fragment.community_regulation_back_vertical: FrameLayout?
    get() = view?.findViewById(R.id.community_regulation_back_vertical)
