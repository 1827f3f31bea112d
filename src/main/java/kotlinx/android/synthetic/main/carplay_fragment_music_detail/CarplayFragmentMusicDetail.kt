/*
 * The cover and the three texts are looked up in the fragment's view on every read; they can be
 * used from onViewCreated until onDestroyView, since view!! throws outside that span.
 */
package kotlinx.android.synthetic.main.carplay_fragment_music_detail

import android.support.v4.app.Fragment
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.ui.RemoteImageView

// The views of layout carplay_fragment_music_detail that the code reads, looked up in the fragment's view.

val Fragment.music_cover: RemoteImageView
    get() = view!!.findViewById(R.id.music_cover)

val Fragment.tv_music_title: TextView
    get() = view!!.findViewById(R.id.tv_music_title)

val Fragment.tv_music_author: TextView
    get() = view!!.findViewById(R.id.tv_music_author)

val Fragment.tv_music_used: TextView
    get() = view!!.findViewById(R.id.tv_music_used)
