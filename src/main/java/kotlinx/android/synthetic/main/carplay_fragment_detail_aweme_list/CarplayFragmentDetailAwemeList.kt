/*
 * Each read finds the id again in the fragment's view; with no view yet, or after it is destroyed,
 * view!! throws.
 */
package kotlinx.android.synthetic.main.carplay_fragment_detail_aweme_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView

// The views of layout carplay_fragment_detail_aweme_list that the code reads, looked up in the fragment's view.

val Fragment.status_view: LoadingStatusView
    get() = view!!.findViewById(R.id.status_view)

val Fragment.recycler_view: RecyclerView
    get() = view!!.findViewById(R.id.recycler_view)
