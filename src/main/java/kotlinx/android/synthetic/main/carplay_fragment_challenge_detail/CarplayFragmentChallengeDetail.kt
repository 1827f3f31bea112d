/*
 * Each property looks its id up in the fragment's view at every read, and nothing is cached.
 * view!! throws when the fragment has no view, that is before onCreateView returns or after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.carplay_fragment_challenge_detail

import android.support.v4.app.Fragment
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

// The views of layout carplay_fragment_challenge_detail that the code reads, looked up in the fragment's view.

val Fragment.challenge_cover: RemoteImageView
    get() = view!!.findViewById(R.id.challenge_cover)

val Fragment.tv_challenge_name: TextView
    get() = view!!.findViewById(R.id.tv_challenge_name)

val Fragment.tv_challenge_count: TextView
    get() = view!!.findViewById(R.id.tv_challenge_count)

val Fragment.tv_challenge_description: TextView
    get() = view!!.findViewById(R.id.tv_challenge_description)
