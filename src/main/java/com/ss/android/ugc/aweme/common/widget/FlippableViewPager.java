/*
 * Watches the release of each drag. If the pages are heading for the page set by
 * setDisabledPageByDrag, the up event reaches BaseViewPager as a cancel instead. Every other event
 * passes unchanged, and the tab strip is only stored for callers to fetch.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ss.android.ugc.aweme.common.widget.lazy.BaseViewPager;

/**
 * A pager that can keep one page from being reached by dragging: a drag toward it still moves
 * (and reports its scroll), but on release the pager springs back. Taps on the tab strip and
 * setCurrentItem still reach it.
 */
public class FlippableViewPager extends BaseViewPager {
    private int disabledPageByDrag = -1;
    private MainTabStrip tabStrip;

    public FlippableViewPager(Context context) {
        super(context);
    }

    public FlippableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 lets every page be dragged to.
     */
    public void setDisabledPageByDrag(int position) {
        disabledPageByDrag = position;
    }

    public void setTabStrip(MainTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public MainTabStrip getTabStrip() {
        return tabStrip;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the up is checked, so the drag itself moves toward the page freely; a pointer-up or
        // a cancel passes unchanged.
        if ((action == MotionEvent.ACTION_UP) && disabledPageByDrag >= 0 && dragTarget() == disabledPageByDrag) {
            // A copy of the up with only its action changed, recycled once super has handled it;
            // the caller's event is left intact.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            boolean handled = super.onTouchEvent(cancel);
            cancel.recycle();
            return handled;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The page the current drag heads for: the neighbour on the side the pages have moved to.
     */
    private int dragTarget() {
        // e.g. client width 1080, no margin, current page 1: scrollX 1200 gives 1.11, so page 2;
        // scrollX 1080 gives exactly 1, the current page. With no width yet the current page is
        // returned.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return getCurrentItem();
        }
        float position = (float) getScrollX() / (width + getPageMargin());
        if (position < getCurrentItem()) {
            return getCurrentItem() - 1;
        }
        if (position > getCurrentItem()) {
            return getCurrentItem() + 1;
        }
        return getCurrentItem();
    }
}
