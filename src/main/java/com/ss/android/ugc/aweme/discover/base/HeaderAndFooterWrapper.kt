/*
 * Presents an inner RecyclerView adapter with fixed header items before its rows and footer items
 * after them, so wrapper positions run headers, then inner rows, then footers. Every
 * position-based call works out which band a position falls in and, for inner rows, subtracts
 * headersCount before delegating. The inner observer does the reverse, adding headersCount when
 * the inner adapter reports changes. Header and footer entries take view types from
 * viewTypeRegistry, and those reserved types keep creation, binding, recycling and span sizing
 * away from the inner adapter. Each method brackets its body with MethodTracer enter and exit
 * calls sharing one id, with an exit before every return or throw.
 */
package com.ss.android.ugc.aweme.discover.base

import android.support.v4.util.SparseArrayCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * @param innerAdapter need decorator RecyclerView.Adapter
 */
class HeaderAndFooterWrapper<T : RecyclerView.ViewHolder>(
    //inner adapter
    private val innerAdapter: RecyclerView.Adapter<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        MethodTracer.onMethodEnter(30716L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "<init>", false)
    }

    /**
     * Set in onAttachedToRecyclerView and cleared in onDetachedFromRecyclerView, so it is non-null
     * only while the wrapper is attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Header entries in display order; an entry's index here is its wrapper position, and the list
     * size is headersCount, which offsets every inner position.
     */
    private val headers = ArrayList<FixedViewInfo>()
    val footers = ArrayList<FixedViewInfo>()
    /**
     * Maps each header's view type to its entry so onCreateViewHolder can find it from the type
     * alone; addHeaderView fills this and headers together.
     */
    private val headerViewTypes = SparseArrayCompat<FixedViewInfo>()
    val footerViewTypes = SparseArrayCompat<FixedViewInfo>()
    /**
     * Issues the view types for headers and answers whether a type is reserved;
     * isHeaderOrFooterViewType relies on it to tell fixed items from inner rows.
     */
    val viewTypeRegistry = ViewTypeRegistry()

    init {
        // Mirrors the inner adapter's stable-id setting. This runs in the constructor because
        // RecyclerView.Adapter refuses setHasStableIds once observers are registered, and none can
        // exist yet.
        this.setHasStableIds(innerAdapter.hasStableIds())
    }
    /**
     * Relays inner change events to the wrapper's own observers, adding headersCount to each start
     * position. For example, with 2 headers an insertion of 3 inner items at inner position 4
     * becomes an insertion of 3 at wrapper position 6. It is registered on the inner adapter only
     * while the wrapper has observers.
     */
    private val innerObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            MethodTracer.onMethodEnter(28561L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onChanged", false)
            // A full reload needs no offset, since it covers headers and footers as well.
            super@HeaderAndFooterWrapper.notifyDataSetChanged()
            MethodTracer.onMethodExit(28561L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onChanged", false)
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int
        ) {
            MethodTracer.onMethodEnter(28578L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeChanged", false)
            super@HeaderAndFooterWrapper.notifyItemRangeChanged(positionStart + headersCount, itemCount)
            MethodTracer.onMethodExit(28578L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeChanged", false)
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int,
            payload: Any?
        ) {
            MethodTracer.onMethodEnter(28597L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeChanged", false)
            // The payload passes through unchanged so the inner adapter's partial bind receives
            // it.
            super@HeaderAndFooterWrapper.notifyItemRangeChanged(positionStart + headersCount, itemCount, payload)
            MethodTracer.onMethodExit(28597L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeChanged", false)
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            MethodTracer.onMethodEnter(28623L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeInserted", false)
            super@HeaderAndFooterWrapper.notifyItemRangeInserted(positionStart + headersCount, itemCount)
            MethodTracer.onMethodExit(28623L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeInserted", false)
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int
        ) {
            MethodTracer.onMethodEnter(28642L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeRemoved", false)
            super@HeaderAndFooterWrapper.notifyItemRangeRemoved(positionStart + headersCount, itemCount)
            MethodTracer.onMethodExit(28642L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$mInnerObserver\$1", "onItemRangeRemoved", false)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // RecyclerView moves one item at a time.
            super@HeaderAndFooterWrapper.notifyItemMoved(fromPosition + headersCount, toPosition + headersCount)
        }
    }

    /**
     * Closes the constructor trace opened in the first init block; Kotlin runs init blocks and
     * property initializers in declaration order, so innerObserver and the other fields are set by
     * this point.
     */
    init {
        MethodTracer.onMethodExit(30716L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "<init>", false)
    }

    /**
     * Read from the inner adapter on every access rather than cached, so item counts and band
     * checks follow its current size.
     */
    private val realItemCount: Int
        get() {
            MethodTracer.onMethodEnter(28591L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getRealItemCount", false)
            val i = this@HeaderAndFooterWrapper.innerAdapter.itemCount
            MethodTracer.onMethodExit(28591L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getRealItemCount", false)
            return i
        }

    /**
     * Together with headersCount and realItemCount, this fixes where the footer band starts and
     * how many positions the wrapper reports.
     */
    val footersCount: Int
        get() {
            MethodTracer.onMethodEnter(28609L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getFootersCount", false)
            val size = this.footers.size
            MethodTracer.onMethodExit(28609L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getFootersCount", false)
            return size
        }

    /**
     * For an inner type, the holder made here is later passed back to the inner adapter by the
     * bind and holder callbacks below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MethodTracer.onMethodEnter(28677L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onCreateViewHolder", false)
        // Header and footer holders are looked up by their reserved view type, everything else comes from the inner adapter
        val holder: RecyclerView.ViewHolder = headerViewTypes.get(viewType)
            ?: footerViewTypes.get(viewType)
            ?: innerAdapter.onCreateViewHolder(parent, viewType)
        MethodTracer.onMethodExit(28677L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onCreateViewHolder", false)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        MethodTracer.onMethodEnter(28851L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
        // Header and footer positions return early, so only inner rows reach the inner adapter.
        // Those are bound at position minus headersCount; the cast is needed because the inner
        // adapter is typed to T, and the holder came from its own onCreateViewHolder.
        if (this.isHeaderViewPos(position)) {
            MethodTracer.onMethodExit(28851L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
            return
        }
        if (this.isFooterViewPos(position)) {
            MethodTracer.onMethodExit(28851L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
            return
        }
        (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position - this.headersCount)
        MethodTracer.onMethodExit(28851L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
    }

    /**
     * Same banding as the two-argument bind, with payloads forwarded for partial updates of inner
     * rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        MethodTracer.onMethodEnter(28910L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
        if (this.isHeaderViewPos(position)) {
            MethodTracer.onMethodExit(28910L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
            return
        }
        if (this.isFooterViewPos(position)) {
            MethodTracer.onMethodExit(28910L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
            return
        }
        (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, position - this.headersCount, payloads)
        MethodTracer.onMethodExit(28910L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onBindViewHolder", false)
    }

    override fun getItemCount(): Int {
        MethodTracer.onMethodEnter(28931L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemCount", false)
        val headersCount = this.headersCount
        val size = this.footersCount
        // Example: 2 headers, 5 inner rows and 1 footer give 8 positions: 0 and 1 are headers, 2
        // to 6 are inner rows 0 to 4, and 7 is the footer.
        val i = headersCount + size + this.realItemCount
        MethodTracer.onMethodExit(28931L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemCount", false)
        return i
    }

    /**
     * Header count read from headers on each access; it is the offset the bind methods, observer
     * and span lookup apply to inner positions.
     */
    internal val headersCount: Int
        get() {
            MethodTracer.onMethodEnter(28602L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getHeadersCount", false)
            val size = this.headers.size
            MethodTracer.onMethodExit(28602L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getHeadersCount", false)
            return size
        }

    /**
     * Forwards the attach to the inner adapter, then, for a GridLayoutManager, replaces its span
     * lookup with one that accounts for headers and footers. The check uses whichever layout
     * manager is set at attach time.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        MethodTracer.onMethodEnter(29009L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onAttachedToRecyclerView", false)
        this.recyclerView = recyclerView
        this.innerAdapter.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val manager = layoutManager as GridLayoutManager
            // The previous lookup is captured so inner rows keep the span sizes it gave them.
            val lookup = manager.spanSizeLookup
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    MethodTracer.onMethodEnter(28596L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$onAttachedToRecyclerView\$1", "getSpanSize", false)
                    val itemViewType = this@HeaderAndFooterWrapper.getItemViewType(position)
                    val i: Int
                    // Header and footer types take the full span count, for example 3 on a
                    // 3-column grid, so each fills its own row.
                    if (this@HeaderAndFooterWrapper.isHeaderOrFooterViewType(itemViewType)) {
                        i = manager.spanCount
                        MethodTracer.onMethodExit(28596L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$onAttachedToRecyclerView\$1", "getSpanSize", false)
                        return i
                    }

                    // Inner rows are looked up at their inner position, so a lookup written for
                    // the inner adapter alone gives the same answers; with no previous lookup they
                    // take one span.
                    i = if (lookup != null) {
                        lookup.getSpanSize(position - this@HeaderAndFooterWrapper.headersCount)
                    } else {
                        1
                    }
                    MethodTracer.onMethodExit(28596L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper\$onAttachedToRecyclerView\$1", "getSpanSize", false)
                    return i
                }
            })
        }
        MethodTracer.onMethodExit(29009L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onAttachedToRecyclerView", false)
    }

    /**
     * Clears the stored RecyclerView and passes the detach on to the inner adapter.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        MethodTracer.onMethodEnter(29039L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onDetachedFromRecyclerView", false)
        this.recyclerView = null
        this.innerAdapter.onDetachedFromRecyclerView(recyclerView)
        MethodTracer.onMethodExit(29039L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onDetachedFromRecyclerView", false)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        MethodTracer.onMethodEnter(29071L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "registerAdapterDataObserver", false)
        // Inner changes are forwarded only while someone observes the wrapper: the inner observer
        // is hooked with the first outer observer and unhooked with the last.
        if (!hasObservers()) this.innerAdapter.registerAdapterDataObserver(this.innerObserver)
        super.registerAdapterDataObserver(observer)
        MethodTracer.onMethodExit(29071L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "registerAdapterDataObserver", false)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        MethodTracer.onMethodEnter(29099L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "unregisterAdapterDataObserver", false)
        // The outer observer is removed first so hasObservers reflects that removal, which lets
        // the inner observer be unhooked when the last outer observer leaves.
        super.unregisterAdapterDataObserver(observer)
        if (!hasObservers()) this.innerAdapter.unregisterAdapterDataObserver(this.innerObserver)
        MethodTracer.onMethodExit(29099L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "unregisterAdapterDataObserver", false)
    }

    /**
     * In a StaggeredGridLayoutManager, header and footer items are marked full span so they cover
     * every column; grid layouts get the same effect from the span lookup instead. Inner holders
     * go to the inner adapter.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        MethodTracer.onMethodEnter(29158L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewAttachedToWindow", false)
        val itemViewType = holder.itemViewType
        if (this.isHeaderOrFooterViewType(itemViewType)) {
            val layoutParams = holder.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        } else {
            (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewAttachedToWindow(holder)
        }
        MethodTracer.onMethodExit(29158L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewAttachedToWindow", false)
    }

    /**
     * Routed like the other holder callbacks: reserved types get the base adapter behaviour, and
     * inner types go to the inner adapter.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        MethodTracer.onMethodEnter(29217L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewDetachedFromWindow", false)
        val itemViewType = holder.itemViewType
        if (this.isHeaderOrFooterViewType(itemViewType)) {
            super.onViewDetachedFromWindow(holder)
        } else {
            (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewDetachedFromWindow(holder)
        }
        MethodTracer.onMethodExit(29217L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewDetachedFromWindow", false)
    }

    /**
     * For its own holders, the inner adapter decides whether a view that could not be recycled may
     * still be reused; header and footer holders get the base answer.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        MethodTracer.onMethodEnter(29270L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onFailedToRecycleView", false)
        val itemViewType = holder.itemViewType
        val oFailedToRecycleView: Boolean = if (this.isHeaderOrFooterViewType(itemViewType)) {
            super.onFailedToRecycleView(holder)
        } else {
            (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onFailedToRecycleView(holder)
        }
        MethodTracer.onMethodExit(29270L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onFailedToRecycleView", false)
        return oFailedToRecycleView
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        MethodTracer.onMethodEnter(29334L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewRecycled", false)
        val itemViewType = holder.itemViewType
        if (this.isHeaderOrFooterViewType(itemViewType)) {
            super.onViewRecycled(holder)
        } else {
            (this.innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onViewRecycled(holder)
        }
        MethodTracer.onMethodExit(29334L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "onViewRecycled", false)
    }

    /**
     * The type returned here drives all later routing. Header and footer positions report their
     * registered types, and inner positions report the inner adapter's type for the shifted
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        MethodTracer.onMethodEnter(28793L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemViewType", false)
        val i: Int
        if (this.isHeaderViewPos(position)) {
            i = this.headers[position].viewType
            MethodTracer.onMethodExit(28793L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemViewType", false)
            return i
        }

        i = if (this.isFooterViewPos(position)) {
            // The footer index counts from the end of the inner rows: with 2 headers and 5 inner
            // rows, position 7 is footer 0.
            this.footers[position - this.headersCount - this.realItemCount].viewType
        } else {
            val itemViewType = this.innerAdapter.getItemViewType(position - this.headersCount)
            // An inner type that the registry also reserves is rejected, since onCreateViewHolder,
            // the span lookup and the holder callbacks would treat that row as a header or footer.
            if (this.isHeaderOrFooterViewType(itemViewType)) {
                val illegalArgumentException = IllegalArgumentException("HeaderAndFooterWrapper use the viewType between 100000 and 110000")
                MethodTracer.onMethodExit(28793L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemViewType", false)
                throw illegalArgumentException
            }
            itemViewType
        }
        MethodTracer.onMethodExit(28793L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "getItemViewType", false)
        return i
    }

    /**
     * Positions below headersCount are headers; with no headers, no position qualifies.
     */
    private fun isHeaderViewPos(position: Int): Boolean {
        MethodTracer.onMethodEnter(29371L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isHeaderViewPos", false)
        val result = position < this.headersCount
        MethodTracer.onMethodExit(29371L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isHeaderViewPos", false)
        return result
    }

    /**
     * Any position at or past the end of the inner rows counts as a footer; callers check
     * isHeaderViewPos first, so lower positions are claimed as headers before this runs.
     */
    private fun isFooterViewPos(position: Int): Boolean {
        MethodTracer.onMethodEnter(29405L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isFooterViewPos", false)
        val result = position >= this.headersCount + this.realItemCount
        MethodTracer.onMethodExit(29405L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isFooterViewPos", false)
        return result
    }

    /**
     * Decided by the registry alone, so fixed items are told apart from inner rows by view type,
     * not by position.
     */
    protected fun isHeaderOrFooterViewType(viewType: Int): Boolean {
        MethodTracer.onMethodEnter(29427L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isHeaderOrFooterViewType", false)
        val result = this.viewTypeRegistry.isReservedViewType(viewType)
        MethodTracer.onMethodExit(29427L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "isHeaderOrFooterViewType", false)
        return result
    }

    /**
     * Appends the view after the existing headers by passing the current header count as its
     * position.
     */
    fun addHeaderView(view: View?) {
        MethodTracer.onMethodEnter(29455L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "addHeaderView", false)
        val position = this.headers.size
        addHeaderView(position, view)
        MethodTracer.onMethodExit(29455L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "addHeaderView", false)
    }

    private fun addHeaderView(
        position: Int,
        view: View?
    ) {
        MethodTracer.onMethodEnter(29579L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "addHeaderView", false)
        // A null view, or a position outside 0 to headers.size, is ignored without any
        // notification.
        if (position < 0 || position > this.headers.size || view == null) {
            MethodTracer.onMethodExit(29579L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "addHeaderView", false)
        } else {
            // Each header takes a new type from the registry, so onCreateViewHolder can tell
            // headers apart by type alone.
            val headerViewTypeId = this.viewTypeRegistry.nextViewType()
            val headerInfo = FixedViewInfo(headerViewTypeId, view)
            // The entry is appended; the public overload passes headers.size, so the appended
            // index equals the position notified below.
            this.headers.add(headerInfo)
            this.headerViewTypes.put(headerViewTypeId, headerInfo)
            // Notifying the insert at the header's position shifts every inner row and footer down
            // by one, matching the larger headersCount.
            this.notifyItemInserted(position)
            MethodTracer.onMethodExit(29579L, "com.ss.android.ugc.aweme.discover.base.HeaderAndFooterWrapper", "addHeaderView", false)
        }
    }
}
