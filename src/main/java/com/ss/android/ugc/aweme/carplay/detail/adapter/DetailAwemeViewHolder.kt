/*
 * Shows one Aweme as a square cover image with an optional rank badge, and forwards cover clicks
 * to an OnAwemeActionListener. The cover size is worked out once in init from the screen width and
 * the orientation flag. bind then stores the item, loads its cover at that size and sets the badge
 * from the position and the event label. Clicks use the item stored by the most recent non-null
 * bind.
 */
package com.ss.android.ugc.aweme.carplay.detail.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bytedance.common.utility.j
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.ImageLoader
import com.ss.android.ugc.aweme.base.ui.RemoteImageView
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener
import com.ss.android.ugc.aweme.feed.model.Aweme

class DetailAwemeViewHolder(itemView: View, private val mEventLabel: String, var listener: OnAwemeActionListener?) : RecyclerView.ViewHolder(itemView) {
    private var aweme: Aweme? = null
    private val context: Context = itemView.context

    private var coverWidthLimit = 0
    private val cover = itemView.findViewById<RemoteImageView>(R.id.riv_cover)
    private val top3Label = itemView.findViewById<ImageView>(R.id.top3_label)

    init {
        cover.setOnClickListener {
            val status = aweme?.status
            // A deleted item stops here after passing the video_deleted string to j.a, so the
            // listener is not called for it.
            if (status != null && status.isDelete) {
                j.a(context, R.string.video_deleted)
                return@setOnClickListener
            }

            listener?.onAwemeAction(it, aweme, mEventLabel)
        }

        // Portrait screens use a third of the width and others a sixth: on a screen 1080 px wide
        // that gives 360 or 180.
        coverWidthLimit = if (AppContext.isVerticalscreen) {
            ScreenUtils.getScreenWidth(context) / 3
        } else {
            ScreenUtils.getScreenWidth(context) / 6
        }
        Log.d("DetailAwemeViewHolder", "init mCoverWithLimit:$coverWidthLimit")
    }

    fun bind(position: Int, aweme: Aweme?) {
        // A null item returns early and leaves the image, badge and stored item from the previous
        // bind.
        if (aweme == null) {
            return
        } else {
            this.aweme = aweme
        }
        // The same limit is passed as both size arguments, so the cover is requested as a square.
        ImageLoader.bindImage(cover, aweme.video?.cover, coverWidthLimit, coverWidthLimit)
        setTop3Label(position)
    }

    // Ranking badge is only shown for the first three items of a single song list
    @SuppressWarnings("ResourceType")
    private fun setTop3Label(position: Int) {
        when (mEventLabel) {
            "single_song" -> {
                // Visibility is set on every bind because holders are recycled. Positions past 2,
                // or any other label, reset it to INVISIBLE, which keeps the badge's space in the
                // layout.
                top3Label.visibility = View.VISIBLE
                when (position) {
                    0 -> top3Label.setImageResource(R.drawable.ic_video_no1)
                    1 -> top3Label.setImageResource(R.drawable.ic_video_no2)
                    2 -> top3Label.setImageResource(R.drawable.ic_video_no3)
                    else -> top3Label.visibility = View.INVISIBLE
                }
            }
            else -> top3Label.visibility = View.INVISIBLE
        }
    }

}
