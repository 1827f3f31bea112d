package com.ss.android.ugc.aweme.discover.base

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A header or footer row of HeaderAndFooterWrapper: its own reserved view type and its fixed view,
 * which is also the holder the wrapper hands back for that type.
 */
class FixedViewInfo(val viewType: Int, view: View) : RecyclerView.ViewHolder(view)
