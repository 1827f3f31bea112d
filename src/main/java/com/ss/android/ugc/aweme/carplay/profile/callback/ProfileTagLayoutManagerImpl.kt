/*
 * Rebuilds the row from scratch on every user callback, inflating one item_profile_tag view per
 * tag, city first and then school.
 */
package com.ss.android.ugc.aweme.carplay.profile.callback

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Fills a profile header's tag row: the user's city (unless hidden) and school, one tag each. The
 * row is hidden when there is no tag.
 */
class ProfileTagLayoutManagerImpl(private val tagLayout: LinearLayout) : CarPlayUserCallback {
    override fun onUser(user: User?) {
        // Old tags go first, so repeated callbacks never stack up tags.
        tagLayout.removeAllViews()
        val tags = ArrayList<String>()
        // A null user gives no tags and so a hidden row.
        if (user != null) {
            if (!user.isHideCity && !user.city.isNullOrEmpty()) tags.add(user.city)
            if (!user.schoolName.isNullOrEmpty()) tags.add(user.schoolName)
        }
        val inflater = LayoutInflater.from(tagLayout.context)
        for (tag in tags) {
            // Inflated with the row as parent for its layout params but not attached, then added
            // by hand.
            val tagView = inflater.inflate(R.layout.item_profile_tag, tagLayout, false) as TextView
            tagView.text = tag
            tagLayout.addView(tagView)
        }
        tagLayout.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }
}
