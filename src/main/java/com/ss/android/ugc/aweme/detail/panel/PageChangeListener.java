/*
 * Relays page changes of the detail pager. Selecting a page posts a VideoEvent on the default
 * EventBus aimed at the panel, and the drag state hides or shows the panel's seek bar. The panel
 * registers this listener only when a network was available at view creation.
 */
package com.ss.android.ugc.aweme.detail.panel;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ss.android.ugc.aweme.shortvideo.event.VideoEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DetailFragmentPanel panel;

    PageChangeListener(DetailFragmentPanel detailFragmentPanel) {
        this.panel = detailFragmentPanel;
    }

    @Override
    public final void onPageSelected(int i) {
        MethodTracer.enter(18386L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$1", "onPageSelected", false);
        VideoEvent videoEvent = new VideoEvent(10);
        // The target lets subscribers tell which panel changed. The selected position is not
        // carried.
        videoEvent.target = this.panel;
        videoEvent.type = 2;
        EventBus.getDefault().post(videoEvent);
        MethodTracer.exit(18386L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$1", "onPageSelected", false);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        MethodTracer.enter(18387L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$1", "onPageScrollStateChanged", false);
        // Settling leaves the visibility unchanged.
        if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            this.panel.mVideoSeekBarWidget.setVisibility(View.GONE);
        } else if (i == ViewPager.SCROLL_STATE_IDLE) {
            this.panel.mVideoSeekBarWidget.setVisibility(View.VISIBLE);
        }
        MethodTracer.exit(18387L, "com.ss.android.ugc.aweme.detail.panel.DetailFragmentPanel$1", "onPageScrollStateChanged", false);
    }
}
