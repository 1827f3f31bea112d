/*
 * Maps the panel's fragment type onto getType, so grid subclasses implement one method and both
 * queries agree.
 */
package com.ss.android.ugc.aweme.feed.panel;

/**
 * Base of the grid panels (a list of cells rather than a pager).
 */
public abstract class FeedPanel extends BaseFragmentPanel {
    /** 1 for a grid of cells. */
    public abstract int getType();

    @Override
    protected int getFragmentType() {
        return getType();
    }
}
