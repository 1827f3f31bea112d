/*
 * Feeds comment rows to a RecyclerView on top of BaseAwemeAdapter, which owns mItems and the
 * footer row. getBasicItemViewType picks type 103 for comments that have replies and 102 for the
 * rest. onCreateBasicViewHolder inflates the matching layout, and onBindBasicViewHolder hands
 * commentId to the holder before binding. onBindViewHolder sends an Int payload of 0 to a digg
 * animation instead of a full rebind. updateData and handleCommentCountChange find a row by cid,
 * change it, and call notifyItemChanged. Each traced method calls MethodTracer.exit with the same
 * id before every return or throw.
 */
package com.ss.android.ugc.aweme.carplay.comment.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder
import com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder
import com.ss.android.ugc.aweme.comment.event.CommentEvent
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber
import com.ss.android.ugc.aweme.utils.ktx.getDpInt
import com.ss.android.ugc.aweme.utils.ktx.getResourceColor
import com.ss.android.ugc.rhea.trace.MethodTracer

class CarPlayCommentAdapter(private val mOnInternalEventListener: FeedEventSubscriber<CommentEvent>): BaseAwemeAdapter<Comment>() {

    @JvmField
    var commentId: String? = null

    init {
        MethodTracer.enter(30823L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "<init>", false)
        MethodTracer.exit(30823L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "<init>", false)
    }

    override fun getBasicItemViewType(position: Int): Int {
        MethodTracer.enter(30033L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "getBasicItemViewType", false)
        // The position is used as a direct index, so it must be in range or this throws.
        val comment = mItems[position]
        // 103: comment with replies, 102: plain comment
        val viewType = if (!comment.replyComments.isNullOrEmpty()) {
            103
        } else {
            102
        }
        MethodTracer.exit(30033L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "getBasicItemViewType", false)
        return viewType
    }

    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        MethodTracer.enter(29630L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onBindBasicViewHolder", false)
        // An out-of-range position binds nothing and returns quietly after closing the trace.
        val comment = mItems.getOrNull(position) ?: run {
            MethodTracer.exit(29630L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
                "onBindBasicViewHolder", false)
            return
        }
        // A holder of any other type is left untouched.
        when (holder) {
            is NewCommentViewHolder -> {
                // Both row types receive commentId before bind.
                holder.setCommentId(commentId)
                holder.bind(comment)
            }
            is NewCommentWithReplyViewHolder -> {
                holder.setCommentId(commentId)
                holder.bind(comment)
            }
        }
        MethodTracer.exit(29630L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onBindBasicViewHolder", false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        MethodTracer.enter(29788L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onBindViewHolder", false)
        // The row whose view type is Int.MIN_VALUE is treated as the footer and handed to
        // bindFooter.
        if (getItemViewType(position) == Int.MIN_VALUE) {
            bindFooter(holder)
        } else if (payloads.isEmpty()) {
            //normal onBindViewHolder
            onBindBasicViewHolder(holder, position)
        } else {
            // Only the first payload is read, and it must be an Int or the cast throws. An Int
            // other than 0 leaves the row as it is, with no rebind.
            val payload: Int = payloads[0] as Int
            when (payload) {
                //点赞成功
                0 -> {
                    when (holder) {
                        is NewCommentViewHolder -> {
                            holder.playDiggAnimation()
                        }
                        is NewCommentWithReplyViewHolder -> {
                            holder.diggAnimation()
                        }
                    }
                }
            }
        }
        MethodTracer.exit(29788L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onBindViewHolder", false)
    }

    override fun onCreateBasicViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MethodTracer.enter(29901L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onCreateBasicViewHolder", false)
        // An unknown view type throws, and the trace is closed just before the throw.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            102 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_carplay_comment, parent, false)
                NewCommentViewHolder(view, mOnInternalEventListener)
            }
            103 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_carplay_comment_with_reply, parent, false)
                NewCommentWithReplyViewHolder(view, mOnInternalEventListener)
            }
            else -> {
                MethodTracer.exit(29901L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
                    "onCreateBasicViewHolder", false)
                throw java.lang.IllegalArgumentException("Invalid view type in CommentAdapter")
            }
        }
        MethodTracer.exit(29901L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onCreateBasicViewHolder", false)
        return holder
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        MethodTracer.enter(30184L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onCreateFooterViewHolder", false)
        //modify color
        setFooterColor(getResourceColor(R.color.white_alpha_50))
        val superFooterHolder = super.onCreateFooterViewHolder(parent)
        val footerView = LayoutInflater.from(parent.context).inflate(R.layout.loading_layout_comment, parent, false)
        // This assumes the base footer's itemView is a LoadingStatusView. Its loading state is
        // swapped for the inflated loading_layout_comment view.
        val loadingView = superFooterHolder.itemView as LoadingStatusView
        val builder = loadingView.newBuilder().setLoadingView(footerView)
        loadingView.setBuilder(builder)
        MethodTracer.exit(30184L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "onCreateFooterViewHolder", false)
        return superFooterHolder
    }

    override fun getLoadMoreHeight(view: View): Int {
        MethodTracer.enter(30201L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "getLoadMoreHeight", false)
        // The footer height is 45 dp, converted to pixels by getDpInt.
        val height = getDpInt(45)
        MethodTracer.exit(30201L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter",
            "getLoadMoreHeight", false)
        return height
    }

    /**
     * update item in list
     */
    fun updateData(cid: String, position: Int) {
        MethodTracer.enter(30467L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "updateData", false)
        // With no items there is nothing to look up, so the method returns early.
        if (0 == itemCount) {
            MethodTracer.exit(30467L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "updateData", false)
            return
        }
        var index: Int
        // The given position is tried first, and the list is searched by cid only when that row
        // holds a different comment. For example, if cid "c7" was expected at 3 but now sits at 5,
        // index becomes 5. If no row has the cid, index is -1 and nothing changes.
        if (!checkItemHasCid(position, cid)) {
            index = mItems.indexOfFirst { it.cid == cid }
        } else {
            index = position
        }
        if (index != -1) {
            val item = mItems[index]
            item.updateDigg()
            // No payload is passed here, so the row is fully rebound rather than animated.
            notifyItemChanged(index)
        }
        MethodTracer.exit(30467L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "updateData", false)
    }

    /**
     * data is a comment whose counts changed; the row with its cid takes it and redraws.
     */
    fun handleCommentCountChange(data: Any?) {
        // A null or non-Comment argument is ignored. A match replaces the stored object entirely,
        // not just its counts.
        val comment = data as? Comment ?: return
        val index = mItems.indexOfFirst { it.cid == comment.cid }
        if (index != -1) {
            mItems[index] = comment
            notifyItemChanged(index)
        }
    }

    private fun checkItemHasCid(position: Int, cid: String): Boolean {
        // False also for an out-of-range position.
        return mItems.getOrNull(position)?.let {
            cid == it.cid
        } ?: false
    }

    /**
     * toggles the digg state and adjusts the digg count by one
     */
    private fun Comment.updateDigg() {
        MethodTracer.enter(30557L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "updateDigg", false)
        // Only the value 1 counts as digged. For example, userDigged 1 with diggCount 10 becomes 0
        // and 9. Any other value becomes 1, and the count goes up by one.
        val digged = userDigged == 1
        userDigged = if (digged) 0 else 1
        diggCount += if (digged) -1 else 1
        MethodTracer.exit(30557L, "com.ss.android.ugc.aweme.carplay.comment.adapter.CarPlayCommentAdapter", "updateDigg", false)
    }

    companion object
}
