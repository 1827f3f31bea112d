/*
 * Lookups by id in the fragment's view at every read; view!! makes each one throw while the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_carplay_awe_certification

import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.R

// The views of layout fragment_carplay_awe_certification that the code reads, looked up in the fragment's view.

val Fragment.user_status_view: DmtStatusView
    get() = view!!.findViewById(R.id.user_status_view)

val Fragment.certification_web_view: WebView
    get() = view!!.findViewById(R.id.certification_web_view)

val Fragment.cer_img: ImageView
    get() = view!!.findViewById(R.id.cer_img)

val Fragment.bg_img_view: ImageView
    get() = view!!.findViewById(R.id.bg_img_view)

/**
 * Typed as a plain View, so only View methods such as a click listener are available without a
 * cast.
 */
val Fragment.certification_back: View
    get() = view!!.findViewById(R.id.certification_back)
