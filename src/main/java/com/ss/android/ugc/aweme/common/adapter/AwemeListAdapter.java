package com.ss.android.ugc.aweme.common.adapter;

/**
 * An aweme grid adapter with a load-more footer and a label naming the list in its logs.
 */
public abstract class AwemeListAdapter extends AnimatedAdapter {
    public String label;

    /**
     * The name grids use for the footer's load-more listener.
     */
    public interface LoadMoreListener extends com.ss.android.ugc.aweme.common.adapter.LoadMoreListener {
    }
}
