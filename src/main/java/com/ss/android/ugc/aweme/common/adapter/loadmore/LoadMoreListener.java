package com.ss.android.ugc.aweme.common.adapter.loadmore;

/**
 * The name some lists use for the adapter's LoadMoreListener.
 */
public interface LoadMoreListener extends com.ss.android.ugc.aweme.common.adapter.LoadMoreListener {
}
