/*
 * Lookups by id in the fragment's view at every read; the status and web views throw through
 * view!! while there is no view.
 */
package kotlinx.android.synthetic.main.fragment_carplay_user_protocol

import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.R

// The views of layout fragment_carplay_user_protocol that the code reads, looked up in the fragment's view.
// The back buttons are nullable: the landscape layout holds one, the vertical (layout-port) one the other.

val Fragment.user_status_view: DmtStatusView
    get() = view!!.findViewById(R.id.user_status_view)

val Fragment.user_protocol_web_view: WebView
    get() = view!!.findViewById(R.id.user_protocol_web_view)

val Fragment.user_protocol_back: View?
    get() = view?.findViewById(R.id.user_protocol_back)

/**
 * Null both when the current layout lacks this id and when the fragment has no view.
 */
val Fragment.user_protocol_back_vertical: View?
    get() = view?.findViewById(R.id.user_protocol_back_vertical)
