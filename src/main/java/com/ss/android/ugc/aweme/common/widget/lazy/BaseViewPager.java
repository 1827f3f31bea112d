/*
 * Lets callers listen to a stock ViewPager with a shorter, two-argument scroll callback by
 * wrapping their listener in a SimpleOnPageChangeListener that forwards each event.
 */
package com.ss.android.ugc.aweme.common.widget.lazy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that also takes the app's page listener: the position and offset of a scroll, the
 * selected page and the scroll state.
 */
public class BaseViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);

        /**
         * Empty by default, so a listener that only cares about scrolls and selection need not
         * implement it.
         */
        default void onPageScrollStateChanged(int state) {
        }
    }

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds a fresh wrapper, so adding the same listener twice delivers every event to it
     * twice; a null listener is accepted here and only fails once the first event is forwarded.
     */
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffsetPixels is dropped; positionOffset is the fraction of the way from
                // position towards the next page.
                listener.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
