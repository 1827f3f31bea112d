/*
 * Drives VerticalViewPager inside a Robolectric activity, backed by a five-page adapter of text
 * views, and asserts its vertical layout, programmatic paging, swipe paging and touch switch.
 * setUp wires the adapter to fill the shared pages array as pages are created and destroyed. It
 * also records every onPageSelected position in selected, so a test can read both the laid-out
 * views and the order of page changes. Any step that starts a scroll must be followed by settle
 * before positions are asserted. swipe builds its gesture from dispatch calls and settles at the
 * end.
 */
package com.ss.android.ugc.aweme.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerticalViewPagerTest {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 800;

    private VerticalViewPager pager;
    /**
     * Indexed by adapter position; an entry is null once the pager destroys that page, so only the
     * current page and its kept neighbours can be read.
     */
    private final View[] pages = new View[5];
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new VerticalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                pages[position] = page;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages[position] = null;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The fixed 400 by 800 layout params give the pager its client height, which the tests use
        // as the distance between stacked pages.
        activity.setContentView(pager, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        // Lets the first layout and page creation finish before any test reads pages.
        settle();
    }

    /** Runs a second of frames; the test host draws none, so each frame drives the scroll itself. */
    private void settle() {
        // Sixty 16 ms frames cover just under a second, enough for a scroll started by
        // setCurrentItem or a fling to reach its end.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            // Applies the scroller's next offset to scrollY; without it, every scroll would stay
            // at its starting point.
            pager.computeScroll();
        }
        // A final idle runs whatever the last computeScroll posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A quick swipe from y0 to y1; returns whether the pager took the down event. */
    private boolean swipe(float y0, float y1) {
        long down = SystemClock.uptimeMillis();
        boolean handled = dispatch(down, down, MotionEvent.ACTION_DOWN, y0);
        // Four moves, 10 ms apart, split the distance evenly; for 600 to 100 each step is 125
        // pixels, a fast gesture.
        for (int i = 1; i <= 4; i++) {
            dispatch(down, down + i * 10, MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 4);
        }
        // The up event lands at the final position 50 ms after down, 10 ms after the last move.
        dispatch(down, down + 50, MotionEvent.ACTION_UP, y1);
        settle();
        return handled;
    }

    private boolean dispatch(long downTime, long time, int action, float y) {
        // x stays at the horizontal centre, 200, so only y changes during a gesture.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, WIDTH / 2f, y, 0);
        boolean handled = pager.dispatchTouchEvent(event);
        // The event comes from a shared pool and goes back after dispatch, so it must not be kept
        // past this call.
        event.recycle();
        return handled;
    }

    @Test
    public void pagesAreStackedAndSetCurrentItemScrollsDownOnePage() {
        // The current page and the offscreen one below it, one client height apart.
        assertEquals(0, pages[0].getTop());
        // Page 1 starts exactly one client height below page 0, at 800.
        assertEquals(HEIGHT, pages[1].getTop());
        assertEquals(0, pages[1].getLeft());
        assertEquals(HEIGHT, pages[1].getHeight());

        pager.setCurrentItem(1);
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(HEIGHT, pager.getScrollY());
        // After the scroll, the next neighbour, page 2, is created two heights down at 1600.
        assertEquals(2 * HEIGHT, pages[2].getTop());
        assertEquals(List.of(1), selected);
    }

    @Test
    public void flingUpGoesToTheNextPageAndFlingDownBack() {
        // Moving the finger from 600 up to 100 pushes the content up, which goes forward to page
        // 1.
        swipe(600, 100);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(HEIGHT, pager.getScrollY());

        swipe(100, 600);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollY());
        // Each swipe selects exactly once, so the list holds 1 then 0.
        assertEquals(List.of(1, 0), selected);
    }

    @Test
    public void noTouchWhileTouchIsOff() {
        pager.setCanTouch(false);
        // With touch off, the down event is not handled, so the pager neither scrolls nor reports
        // a selection.
        assertFalse(swipe(600, 100));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollY());
        assertEquals(List.of(), selected);
    }
}
