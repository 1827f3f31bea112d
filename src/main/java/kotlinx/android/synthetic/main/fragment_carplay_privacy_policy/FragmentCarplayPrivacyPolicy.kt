/*
 * Lookups by id in the fragment's view at every read; the status and web views use view!! and
 * throw while there is no view.
 */
package kotlinx.android.synthetic.main.fragment_carplay_privacy_policy

import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.R

// The views of layout fragment_carplay_privacy_policy that the code reads, looked up in the fragment's view.
// The back buttons are nullable: the landscape layout holds one, the vertical (layout-port) one the other.

val Fragment.user_status_view: DmtStatusView
    get() = view!!.findViewById(R.id.user_status_view)

val Fragment.privacy_policy_web_view: WebView
    get() = view!!.findViewById(R.id.privacy_policy_web_view)

/**
 * Null both when the current layout lacks this id and when the fragment has no view.
 */
val Fragment.privacy_policy_back: View?
    get() = view?.findViewById(R.id.privacy_policy_back)

val Fragment.privacy_policy_back_vertical: View?
    get() = view?.findViewById(R.id.privacy_policy_back_vertical)
