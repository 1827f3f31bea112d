/*
 * Inflates one carplay detail item per row and binds each Aweme from the inherited mItems list to
 * a DetailAwemeViewHolder, handing every holder this adapter's event label and listener.
 */
package com.ss.android.ugc.aweme.carplay.detail.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter
import com.ss.android.ugc.aweme.feed.model.Aweme

class DetailAwemeListAdapter(private val mEventLabel: String) : BaseAwemeAdapter<Aweme>() {

    var listener: OnAwemeActionListener? = null

    override fun onCreateBasicViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent!!.context).inflate(R.layout.carplay_item_detail_aweme, parent, false)
        // The listener is read when the holder is created, so setting listener afterwards does not
        // reach holders that already exist.
        return DetailAwemeViewHolder(view, mEventLabel, listener)
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Any other holder type is left untouched.
        if (holder is DetailAwemeViewHolder) {
            val aweme = mItems[position]
            holder.bind(position, aweme)
        }
    }
}
