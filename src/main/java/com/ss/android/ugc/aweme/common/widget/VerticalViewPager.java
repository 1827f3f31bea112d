/*
 * Shows adapter pages stacked vertically and scrolls its own scrollY over them. populate keeps a
 * window of pages instantiated around curItem, and calculatePageOffsets gives each page its
 * offset. onMeasure populates and sizes pages by their height factor, and onLayout places them at
 * paddingTop plus offset times the client height. A release picks a page with determineTargetPage,
 * and setCurrentItemInternal settles there with the Scroller, which computeScroll steps each
 * frame. completeScroll ends a settle and, through endScrollRunnable, goes idle and repopulates.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The feed's pager: pages stacked top to bottom, flipped with a swipe up or down. It works like the
 * support ViewPager turned on its side (offsets and factors are fractions of the client height,
 * scroll positions are scrollY), takes a support PagerAdapter and reports to
 * ViewPager.OnPageChangeListener.
 * <p>
 * The drag state is public: the swipe-up guide drives a fake drag by hand (it sets fakeDragging,
 * lastMotionY, initialMotionY, velocityTracker and fakeDragBeginTime, scrolls within
 * firstOffset/lastOffset and the loaded items, calls pageScrolled) and then ends it with endFakeDrag.
 */
public class VerticalViewPager extends ViewGroup {
    /**
     * The pages on each side of the current one that populate never destroys; with 1, positions
     * curItem-1 to curItem+1 stay loaded when they exist.
     */
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    /**
     * The cap on every smoothScrollTo duration, whether the duration was timed by velocity or by
     * distance.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * A release counts as a fling only after more than this total travel (flingDistance in pixels)
     * and a speed over MIN_FLING_VELOCITY.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    /**
     * onMeasure uses the smaller of this and a tenth of the height: 16 dp is 48 px at density 3,
     * but a 400 px tall pager gets 40.
     */
    private static final int DEFAULT_GUTTER_SIZE = 16; // dips
    /**
     * Scaled to minimumVelocity: 1200 px/s at density 3.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips per second
    /** The fling speed a programmatic page change settles with (setCurrentItemWithDefaultVelocity). */
    private static final int DEFAULT_VELOCITY = 4000; // dips per second
    /**
     * A settle with no more than this left when a finger comes down is finished at once rather
     * than caught.
     */
    private static final int CLOSE_ENOUGH = 2; // dips
    /**
     * The value of activePointerId while no pointer is tracked; an intercepted move then does
     * nothing.
     */
    private static final int INVALID_POINTER = -1;

    /** One page the adapter has instantiated: its position and where it sits, in page heights. */
    public static class ItemInfo {
        /**
         * What instantiateItem returned; matched to a child view through the adapter's
         * isViewFromObject.
         */
        Object object;
        public int position;
        /**
         * Set before a jump past the offscreen limit so that populate keeps the page;
         * completeScroll clears it and repopulates.
         */
        boolean scrolling;
        /**
         * The adapter's getPageWidth for this position, read as a share of the client height, so 1
         * is a full page.
         */
        float heightFactor;
        /**
         * The page's top divided by the client height, in the same frame as scrollY, so a scrollY
         * of offset times client height shows this page at the top.
         */
        public float offset;
    }

    /**
     * Orders by position; dataSetChanged sorts with it after positions have moved.
     */
    private static final Comparator<ItemInfo> COMPARATOR = new Comparator<ItemInfo>() {
        @Override
        public int compare(ItemInfo lhs, ItemInfo rhs) {
            return lhs.position - rhs.position;
        }
    };

    /**
     * Ease-out (t-1)^5+1: t = 0.5 already gives about 0.97, so most of the distance is covered
     * early and the end slows down.
     */
    private static final Interpolator INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /** The instantiated pages, in position order. */
    public final ArrayList<ItemInfo> items = new ArrayList<>();
    /**
     * Reused by infoForCurrentScrollPosition for a page between loaded items; its values change on
     * each call, so it must not be kept.
     */
    private final ItemInfo tempItem = new ItemInfo();

    public PagerAdapter adapter;
    private int curItem;
    /**
     * The adapter count last taken by setAdapter or dataSetChanged; populate throws when the
     * adapter now reports another count.
     */
    private int expectedAdapterCount;
    /**
     * Created once and reused across adapters.
     */
    private DataSetObserver observer;

    private Scroller scroller;
    /**
     * False from startScroll until computeScroll first runs; until then the scroller's current Y
     * is stale, so its start is used instead.
     */
    private boolean isScrollStarted;

    /** Offsets of the adapter's first and last page, when they are loaded; else -/+MAX_VALUE. */
    public float firstOffset = -Float.MAX_VALUE;
    public float lastOffset = Float.MAX_VALUE;

    /**
     * The exact width spec saved by onMeasure, so onLayout can measure pages that were added
     * during measuring.
     */
    private int childWidthMeasureSpec;
    /**
     * True while onMeasure populates, so views are added and removed with the in-layout calls that
     * don't request another layout.
     */
    private boolean inLayout;
    /**
     * Set at a release. populate returns early until a touch down, setCurrentItem or
     * completeScroll clears it, so pages being passed are not destroyed mid-settle.
     */
    private boolean populatePending;
    private int offscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;

    /**
     * True once the pager owns the gesture, because a move passed the slop or a down caught a
     * settle; moves then go to performDrag.
     */
    public boolean isBeingDragged;
    /**
     * True once the gesture is left to the children; intercept refuses it until up or cancel.
     */
    private boolean isUnableToDrag;
    private int defaultGutterSize;
    /**
     * The active gutter height, set in onMeasure.
     */
    private int gutterSize;
    /**
     * The paging slop from ViewConfiguration; a move must go past it before a drag starts.
     */
    private int touchSlop;
    private float lastMotionX;
    /**
     * Where the last handled move was; performDrag scrolls by the difference and then moves it on.
     */
    public float lastMotionY;
    private float initialMotionX;
    /**
     * Where the gesture went down; a release measures the fling distance from it.
     */
    public float initialMotionY;
    /**
     * The pointer whose y drives the drag; onSecondaryPointerUp hands it on when that finger
     * lifts.
     */
    private int activePointerId = INVALID_POINTER;

    /**
     * Fed with every event from the down on, read at the release for the fling speed, then
     * recycled by endDrag.
     */
    public VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    /**
     * DEFAULT_VELOCITY in pixels per second.
     */
    private int defaultVelocity;
    /**
     * MIN_DISTANCE_FOR_FLING in pixels: 75 at density 3.
     */
    private int flingDistance;
    private int closeEnough;

    /**
     * While true, onTouchEvent eats every real touch; endFakeDrag needs it set and clears it.
     */
    public boolean fakeDragging;
    public long fakeDragBeginTime;

    /**
     * True until the first onLayout after attach or setAdapter. Meanwhile setCurrentItemInternal
     * only records the item, and that layout then jumps there without animation.
     */
    private boolean firstLayout = true;
    /** False stops every touch: the pager neither intercepts nor handles one. */
    private boolean canTouch = true;

    /**
     * Null until the first listener is added; every dispatch skips null entries.
     */
    public List<ViewPager.OnPageChangeListener> mOnPageChangeListeners;

    /**
     * Posted by completeScroll at the end of a settle, so going idle and repopulating happen on
     * the next animation frame rather than inside computeScroll.
     */
    private final Runnable endScrollRunnable = new Runnable() {
        @Override
        public void run() {
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            populate();
        }
    };

    /**
     * One of ViewPager's idle, dragging and settling states.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A ViewGroup skips its own drawing by default; this turns that off.
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        final Context context = getContext();
        scroller = new Scroller(context, INTERPOLATOR);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Dips become pixels by density: at 3, 25 dp is 75 px and 2 dp is 6 px.
        final float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        defaultVelocity = (int) (DEFAULT_VELOCITY * density);
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        closeEnough = (int) (CLOSE_ENOUGH * density);
        defaultGutterSize = (int) (DEFAULT_GUTTER_SIZE * density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending end of scroll and stops the scroller so nothing runs while detached;
        // onAttachedToWindow later treats the next layout as first.
        removeCallbacks(endScrollRunnable);
        if (scroller != null && !scroller.isFinished()) {
            scroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    public void setScrollState(int newState) {
        // A repeat of the current state dispatches nothing, so listeners hear only changes.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        dispatchOnScrollStateChanged(newState);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Replaces the adapter: the old one's pages are destroyed and the pager goes back to page 0.
     */
    public void setAdapter(PagerAdapter adapter) {
        // The old pages are destroyed in one startUpdate/finishUpdate batch; then the views are
        // removed and the pager is reset to page 0 at the top.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                final ItemInfo ii = items.get(i);
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
            curItem = 0;
            scrollTo(0, 0);
        }

        this.adapter = adapter;
        // Reset so a null adapter leaves no count behind.
        expectedAdapterCount = 0;

        if (adapter != null) {
            if (observer == null) {
                observer = new PagerObserver();
            }
            adapter.registerDataSetObserver(observer);
            populatePending = false;
            // The next layout counts as first either way, so it jumps to curItem without
            // animation. If a layout already happened, populate runs now; otherwise the requested
            // layout populates in onMeasure.
            final boolean wasFirstLayout = firstLayout;
            firstLayout = true;
            expectedAdapterCount = adapter.getCount();
            if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 0 before the first measure; populate and infoForCurrentScrollPosition treat 0 specially,
     * since offsets are divided by it.
     */
    public int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Selects a page; once laid out, the pager scrolls there smoothly. */
    public void setCurrentItem(int item) {
        // Releases a populate held since a release, so the jump can build its pages.
        populatePending = false;
        // Animated only once there is a layout to scroll from.
        setCurrentItemInternal(item, !firstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        populatePending = false;
        setCurrentItemInternal(item, smoothScroll, false);
    }

    /** Scrolls smoothly to a page as if flung there at the default speed. */
    public void setCurrentItemWithDefaultVelocity(int item) {
        populatePending = false;
        setCurrentItemInternal(item, true, false, defaultVelocity);
    }

    public int getCurrentItem() {
        return curItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        // Velocity 0 makes smoothScrollTo time the settle by distance.
        setCurrentItemInternal(item, smoothScroll, always, 0);
    }

    /**
     * always forces the settle even to the current page, which a release needs in order to snap
     * back; velocity, when given, sets the settle's speed.
     */
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Same page with pages loaded: nothing to do unless always.
        if (!always && curItem == item && items.size() != 0) {
            return;
        }

        // Clamped to the adapter: -3 becomes 0, and 12 with 10 pages becomes 9.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        // With the limit of 1, going from page 2 to page 4 or to page 0 marks every held page.
        if (item > curItem + offscreenPageLimit || item < curItem - offscreenPageLimit) {
            // A jump of more than one page: keep the current pages until the scroll ends.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).scrolling = true;
            }
        }
        // Computed before curItem changes, so only a real change reports onPageSelected.
        final boolean dispatchSelected = curItem != item;

        if (firstLayout) {
            // No size yet: the pending layout populates and scrolls.
            curItem = item;
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            requestLayout();
        } else {
            // populate runs first so the target has an ItemInfo with its offset before
            // scrollToItem reads it.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    /**
     * The target scroll is the page's offset, clamped to firstOffset..lastOffset, times the client
     * height: offset 3 at 1920 px gives 5760. With no ItemInfo the target is the top.
     */
    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        final ItemInfo curInfo = infoForPosition(item);
        int destY = 0;
        if (curInfo != null) {
            final int height = getClientHeight();
            destY = (int) (height * Math.max(firstOffset, Math.min(curInfo.offset, lastOffset)));
        }
        // A smooth scroll reports the selection as it starts. A jump reports it first, then ends
        // any settle, moves, and reports the new offset.
        if (smoothScroll) {
            smoothScrollTo(0, destY, velocity);
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
        } else {
            if (dispatchSelected) {
                dispatchOnPageSelected(item);
            }
            completeScroll(false);
            scrollTo(0, destY);
            pageScrolled(destY);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListeners != null) {
            mOnPageChangeListeners.remove(listener);
        }
    }

    /** Eases the settle time so that it grows less than linearly with the distance. */
    private float distanceInfluenceForSnapDuration(float f) {
        // For f from 0 to 1 this gives sin(-0.236), about -0.23, up to sin(0.236), about 0.23, so
        // the eased distance in smoothScrollTo runs from about 0.77 to 1.23 half heights.
        f -= 0.5f;
        f *= 0.3f * (float) Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    /**
     * With a velocity, the duration is four times the time needed to cover the eased distance at
     * that speed. Without one, it is 100 ms per page moved plus 100 ms; both stop at 600 ms. e.g.
     * a full 1920 px page: distance 960 + 960 × 0.23 ≈ 1184; at 12000 px/s that is 99 ms, so 396
     * ms. With no velocity it is 200 ms.
     */
    private void smoothScrollTo(int x, int y, int velocity) {
        // With no pages there is nothing to scroll, and the state is left unchanged.
        if (getChildCount() == 0) {
            return;
        }

        int sy;
        final boolean wasScrolling = scroller != null && !scroller.isFinished();
        // A new settle started mid-settle begins from where the old one is now.
        if (wasScrolling) {
            // Until the scroller has computed once, its current position is stale: use its start.
            sy = isScrollStarted ? scroller.getCurrY() : scroller.getStartY();
            scroller.abortAnimation();
        } else {
            sy = getScrollY();
        }
        final int sx = getScrollX();
        final int dx = x - sx;
        final int dy = y - sy;
        // Already there: finish as a settle would, repopulate and go idle without animating.
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }

        setScrollState(ViewPager.SCROLL_STATE_SETTLING);

        final int height = getClientHeight();
        final int halfHeight = height / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        final float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        // The fling's sign only chose the target page; here only its speed counts.
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float pageHeight = height * adapter.getPageWidth(curItem);
            final float pageDelta = (float) Math.abs(dy) / pageHeight;
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);

        // Marks the scroller as not yet computed, in case this settle is interrupted before its
        // first frame.
        isScrollStarted = false;
        scroller.startScroll(sx, sy, dx, dy, duration);
        // The scroll itself runs in computeScroll, which each invalidation brings on.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Instantiates the adapter's page and records it with its height factor; its offset stays 0
     * until calculatePageOffsets runs.
     */
    private ItemInfo addNewItem(int position, int index) {
        final ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        ii.heightFactor = adapter.getPageWidth(position);
        // An index outside the list appends; callers pass the slot that keeps items sorted by
        // position.
        if (index < 0 || index >= items.size()) {
            items.add(ii);
        } else {
            items.add(index, ii);
        }
        return ii;
    }

    /** The adapter's data changed: follow the pages that moved and drop the ones that went. */
    void dataSetChanged() {
        final int adapterCount = adapter.getCount();
        expectedAdapterCount = adapterCount;
        // Also repopulate when fewer than 2 × limit + 1 pages are held and the adapter has more:
        // limit 1, 2 held and 5 pages gives true.
        boolean needPopulate = items.size() < offscreenPageLimit * 2 + 1 && items.size() < adapterCount;
        int newCurrItem = curItem;

        boolean isUpdating = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            // Each held page is asked where it now sits.
            final int newPos = adapter.getItemPosition(ii.object);

            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }

            // A removed page is destroyed inside one update batch. If it was the current page, the
            // current index stays but is clamped to the new count, e.g. curItem 4 with 4 pages
            // left becomes 3.
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                // The removal shifted the list, so the same index is read again.
                i--;
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (curItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(curItem, adapterCount - 1));
                }
                continue;
            }

            // A moved page is followed; if it was the current page, the current index moves with
            // it.
            if (ii.position != newPos) {
                if (ii.position == curItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }

        if (isUpdating) {
            adapter.finishUpdate(this);
        }

        // Positions may now be out of order.
        Collections.sort(items, COMPARATOR);

        if (needPopulate) {
            // Page heights are asked again on the next populate.
            for (int i = 0; i < getChildCount(); i++) {
                ((LayoutParams) getChildAt(i).getLayoutParams()).heightFactor = 0.f;
            }
            // always is true so the pager re-scrolls even if the current index is unchanged, since
            // offsets may have moved; the jump is not animated.
            setCurrentItemInternal(newCurrItem, false, true);
            requestLayout();
        }
    }

    void populate() {
        populate(curItem);
    }

    /**
     * Makes the adapter hold the pages within the offscreen limit of newCurrentItem (and enough to
     * fill two page heights on each side), destroying the others, then lays out their offsets.
     */
    void populate(int newCurrentItem) {
        ItemInfo oldCurInfo = null;
        // oldCurInfo lets calculatePageOffsets lay out the pages between the old and the new
        // current page, starting from the old one's offset.
        if (curItem != newCurrentItem) {
            oldCurInfo = infoForPosition(curItem);
            curItem = newCurrentItem;
        }

        // curItem has already moved even when no pages can be built.
        if (adapter == null) {
            return;
        }
        // Hold off between the release of a fling and the end of its scroll.
        if (populatePending) {
            return;
        }
        // Nothing before the pager is attached to a window.
        if (getWindowToken() == null) {
            return;
        }

        adapter.startUpdate(this);

        final int pageLimit = offscreenPageLimit;
        // e.g. curItem 0, limit 1 and 5 pages give startPos 0 and endPos 1.
        final int startPos = Math.max(0, curItem - pageLimit);
        final int count = adapter.getCount();
        final int endPos = Math.min(count - 1, curItem + pageLimit);

        // The count must match the one taken at the last notification; a change the pager was not
        // told about stops here.
        if (count != expectedAdapterCount) {
            throw new IllegalStateException("The application's PagerAdapter changed the adapter's contents"
                    + " without calling PagerAdapter#notifyDataSetChanged! Expected adapter item count: "
                    + expectedAdapterCount + ", found: " + count + " Pager class: " + getClass()
                    + " Problematic adapter: " + adapter.getClass());
        }

        int curIndex;
        ItemInfo curItemInfo = null;
        // curIndex ends at the current page's item, or at the slot where that item must be
        // inserted.
        for (curIndex = 0; curIndex < items.size(); curIndex++) {
            final ItemInfo ii = items.get(curIndex);
            if (ii.position >= curItem) {
                if (ii.position == curItem) {
                    curItemInfo = ii;
                }
                break;
            }
        }

        // Only an empty adapter leaves no current item, and then no page is built.
        if (curItemInfo == null && count > 0) {
            curItemInfo = addNewItem(curItem, curIndex);
        }

        if (curItemInfo != null) {
            final int clientHeight = getClientHeight();

            // Pages above.
            float extraHeightTop = 0.f;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? items.get(itemIndex) : null;
            // Height needed above: two page heights minus the current page's factor, plus the top
            // padding; factor 1 with no padding gives 1. Before measuring it is 0, so only the
            // offscreen limit keeps pages.
            final float topHeightNeeded = clientHeight <= 0 ? 0
                    : 2.f - curItemInfo.heightFactor + (float) getPaddingTop() / (float) clientHeight;
            // Walking upward: past startPos, with enough height held, pages are destroyed unless
            // marked scrolling. Otherwise a held page adds its height and a missing one is
            // created.
            for (int pos = curItem - 1; pos >= 0; pos--) {
                if (extraHeightTop >= topHeightNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    // A page marked scrolling survives until its jump ends.
                    if (pos == ii.position && !ii.scrolling) {
                        items.remove(itemIndex);
                        adapter.destroyItem(this, pos, ii.object);
                        itemIndex--;
                        // A page before the current one was removed, so the current index drops
                        // too.
                        curIndex--;
                        ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraHeightTop += ii.heightFactor;
                    itemIndex--;
                    ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                } else {
                    // Inserted just before the pages already walked, which pushes the current
                    // index up by one.
                    ii = addNewItem(pos, itemIndex + 1);
                    extraHeightTop += ii.heightFactor;
                    curIndex++;
                    ii = itemIndex >= 0 ? items.get(itemIndex) : null;
                }
            }

            // Pages below.
            float extraHeightBottom = curItemInfo.heightFactor;
            itemIndex = curIndex + 1;
            // A current page of two heights or more already fills the view below.
            if (extraHeightBottom < 2.f) {
                ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                // Bottom padding plus two heights, counted from the current page's top: factor 1
                // needs one more page below.
                final float bottomHeightNeeded = clientHeight <= 0 ? 0
                        : (float) getPaddingBottom() / (float) clientHeight + 2.f;
                for (int pos = curItem + 1; pos < count; pos++) {
                    if (extraHeightBottom >= bottomHeightNeeded && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        // The next item slides into itemIndex, so the index does not advance.
                        if (pos == ii.position && !ii.scrolling) {
                            items.remove(itemIndex);
                            adapter.destroyItem(this, pos, ii.object);
                            ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.position) {
                        extraHeightBottom += ii.heightFactor;
                        itemIndex++;
                        ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                    } else {
                        // Inserted at itemIndex to keep the order.
                        ii = addNewItem(pos, itemIndex);
                        itemIndex++;
                        extraHeightBottom += ii.heightFactor;
                        ii = itemIndex < items.size() ? items.get(itemIndex) : null;
                    }
                }
            }

            // Offsets are set only after the pages exist, since they depend on which positions are
            // held.
            calculatePageOffsets(curItemInfo, curIndex, oldCurInfo);

            // Tells the adapter which page is current.
            adapter.setPrimaryItem(this, curItem, curItemInfo.object);
        }

        adapter.finishUpdate(this);

        // Children added since the last measure take their height factor from their item.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A zero factor marks a child not yet matched with its item; the item's position is
            // recorded along with the factor.
            if (lp.heightFactor == 0.f) {
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    lp.heightFactor = ii.heightFactor;
                    lp.position = ii.position;
                }
            }
        }
    }

    /**
     * Sets every held page's offset and the first and last bounds. First it walks from the old
     * current page to the new one, so the new page keeps its place relative to the scroll. Then it
     * goes outward from the current page in both directions. A position with no item adds the
     * adapter's getPageWidth for it.
     */
    private void calculatePageOffsets(ItemInfo curItemInfo, int curIndex, ItemInfo oldCurInfo) {
        final int count = adapter.getCount();
        // Offsets of the items between the old and the new current item, counted from the old.
        if (oldCurInfo != null) {
            final int oldCurPosition = oldCurInfo.position;
            if (oldCurPosition < curItemInfo.position) {
                int itemIndex = 0;
                ItemInfo ii;
                // e.g. old page 2 at offset 2 with factor 1: page 3 gets offset 3 and page 4
                // offset 4.
                float offset = oldCurInfo.offset + oldCurInfo.heightFactor;
                for (int pos = oldCurPosition + 1; pos <= curItemInfo.position && itemIndex < items.size(); pos++) {
                    ii = items.get(itemIndex);
                    while (pos > ii.position && itemIndex < items.size() - 1) {
                        itemIndex++;
                        ii = items.get(itemIndex);
                    }
                    while (pos < ii.position) {
                        // No item for this page: the adapter tells its height.
                        offset += adapter.getPageWidth(pos);
                        pos++;
                    }
                    ii.offset = offset;
                    offset += ii.heightFactor;
                }
            } else if (oldCurPosition > curItemInfo.position) {
                int itemIndex = items.size() - 1;
                ItemInfo ii;
                float offset = oldCurInfo.offset;
                // Going back, each page sits its own height above the one below it: old page 5 at
                // offset 5 puts page 4 at 4.
                for (int pos = oldCurPosition - 1; pos >= curItemInfo.position && itemIndex >= 0; pos--) {
                    ii = items.get(itemIndex);
                    while (pos < ii.position && itemIndex > 0) {
                        itemIndex--;
                        ii = items.get(itemIndex);
                    }
                    while (pos > ii.position) {
                        offset -= adapter.getPageWidth(pos);
                        pos--;
                    }
                    offset -= ii.heightFactor;
                    ii.offset = offset;
                }
            }
        }

        // Then every item from the current one.
        final int itemCount = items.size();
        float offset = curItemInfo.offset;
        int pos = curItemInfo.position - 1;
        // Unbounded unless the current page is page 0; the upward loop sets it when it reaches
        // page 0.
        firstOffset = curItemInfo.position == 0 ? curItemInfo.offset : -Float.MAX_VALUE;
        // The offset at which the last page's bottom meets the view's bottom is offset + factor -
        // 1, so the last page at 4 with factor 1 gives 4.
        lastOffset = curItemInfo.position == count - 1
                ? curItemInfo.offset + curItemInfo.heightFactor - 1 : Float.MAX_VALUE;
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            final ItemInfo ii = items.get(i);
            // Each missing position between items adds the adapter's height for it.
            while (pos > ii.position) {
                offset -= adapter.getPageWidth(pos--);
            }
            offset -= ii.heightFactor;
            ii.offset = offset;
            if (ii.position == 0) {
                firstOffset = offset;
            }
        }
        // Going down, the next page starts where the current one ends.
        offset = curItemInfo.offset + curItemInfo.heightFactor;
        pos = curItemInfo.position + 1;
        for (int i = curIndex + 1; i < itemCount; i++, pos++) {
            final ItemInfo ii = items.get(i);
            while (pos < ii.position) {
                offset += adapter.getPageWidth(pos++);
            }
            if (ii.position == count - 1) {
                lastOffset = offset + ii.heightFactor - 1;
            }
            ii.offset = offset;
            offset += ii.heightFactor;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Foreign params are swapped for this pager's, which carry heightFactor and start at full
        // size.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        final LayoutParams lp = (LayoutParams) params;
        // A page added while onMeasure populates is flagged so that onLayout measures it.
        if (inLayout) {
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * During layout, the in-layout removal avoids another layout request.
     */
    @Override
    public void removeView(View view) {
        if (inLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    /**
     * A linear search that asks the adapter; null for a child that no held page owns.
     */
    private ItemInfo infoForChild(View child) {
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Null when the position is not held.
     */
    private ItemInfo infoForPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Every attach makes the next layout jump straight to curItem.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent gives; pages fill it.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        final int measuredHeight = getMeasuredHeight();
        // The gutter is at most a tenth of the height: a 400 px pager gets 40 px even where the
        // default is 48.
        gutterSize = Math.min(measuredHeight / 10, defaultGutterSize);

        final int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int childHeightSize = measuredHeight - getPaddingTop() - getPaddingBottom();
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Create the pages that must be shown.
        inLayout = true;
        // Pages must exist before they are measured below.
        populate();
        inLayout = false;

        final int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Each page is measured exactly to its share: factor 1 at 1920 px gives 1920, and
                // factor 0.5 gives 960.
                final int heightSpec = MeasureSpec.makeMeasureSpec(
                        (int) (childHeightSize * lp.heightFactor), MeasureSpec.EXACTLY);
                child.measure(childWidthMeasureSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keep the scroll position on the same page.
        if (h != oldh) {
            recomputeScrollPosition(h, oldh);
        }
    }

    /**
     * With an old height and pages, the scroll keeps its fraction of the page height: 3840 at an
     * old 1920 becomes 4000 at 2000. A running settle instead has its end moved to the current
     * page's index times the new client height.
     */
    private void recomputeScrollPosition(int height, int oldHeight) {
        if (oldHeight > 0 && !items.isEmpty()) {
            if (!scroller.isFinished()) {
                scroller.setFinalY(getCurrentItem() * getClientHeight());
            } else {
                final int heightWithPadding = height - getPaddingTop() - getPaddingBottom();
                final int oldHeightWithPadding = oldHeight - getPaddingTop() - getPaddingBottom();
                final float pageOffset = (float) getScrollY() / oldHeightWithPadding;
                scrollTo(getScrollX(), (int) (pageOffset * heightWithPadding));
            }
        } else {
            // With no old height or no pages, the pager jumps to the current page's offset, capped
            // at lastOffset, unless the scroll is already there.
            final ItemInfo ii = infoForPosition(curItem);
            final float scrollOffset = ii != null ? Math.min(ii.offset, lastOffset) : 0;
            final int scrollPos = (int) (scrollOffset * (height - getPaddingTop() - getPaddingBottom()));
            if (scrollPos != getScrollY()) {
                completeScroll(false);
                scrollTo(getScrollX(), scrollPos);
            }
        }
    }

    /**
     * Places each page at paddingTop plus its offset times the client height; a child that no held
     * page owns is not laid out.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int height = b - t;
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int childHeight = height - paddingTop - getPaddingBottom();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    // e.g. offset 2 with 1920 px and no padding puts the top at 3840.
                    final int childTop = paddingTop + (int) (childHeight * ii.offset);
                    if (lp.needsMeasure) {
                        // Added during layout: measure it now that the size is known.
                        lp.needsMeasure = false;
                        final int heightSpec = MeasureSpec.makeMeasureSpec(
                                (int) (childHeight * lp.heightFactor), MeasureSpec.EXACTLY);
                        child.measure(childWidthMeasureSpec, heightSpec);
                    }
                    child.layout(paddingLeft, childTop,
                            paddingLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                }
            }
        }

        // The first layout after attach or setAdapter jumps to curItem without animation or a
        // selection event.
        if (firstLayout) {
            scrollToItem(curItem, false, 0, false);
        }
        firstLayout = false;
    }

    @Override
    public void computeScroll() {
        // Marks the scroller as computed at least once, for smoothScrollTo.
        isScrollStarted = true;
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                // pageScrolled is false only when no page is held; then the settle stops and the
                // scroll returns to the top.
                if (!pageScrolled(y)) {
                    scroller.abortAnimation();
                    scrollTo(x, 0);
                }
            }

            // Keep drawing until the animation ends.
            ViewCompat.postInvalidateOnAnimation(this);
            // Returns while the scroller runs; only a finished scroller reaches completeScroll.
            return;
        }

        // With posted events, going idle and repopulating wait for the next frame.
        completeScroll(true);
    }

    /**
     * Tells the listeners which page the scroll position ypos shows and how far past its top.
     * False when there is no page yet.
     */
    public boolean pageScrolled(int ypos) {
        if (items.size() == 0) {
            // With no pages after layout, listeners still hear position 0 with no offset.
            if (firstLayout) {
                // Not laid out, so not populated yet.
                return false;
            }
            dispatchOnPageScrolled(0, 0, 0);
            return false;
        }
        final ItemInfo ii = infoForCurrentScrollPosition();
        final int height = getClientHeight();
        final int currentPage = ii.position;
        // The fraction of the page scrolled past its top: ypos 2880 at 1920 px, with the page at
        // offset 1 and factor 1, gives (1.5 - 1) / 1 = 0.5, or 960 px.
        final float pageOffset = (((float) ypos / height) - ii.offset) / ii.heightFactor;
        final int offsetPixels = (int) (pageOffset * height);

        dispatchOnPageScrolled(currentPage, pageOffset, offsetPixels);
        return true;
    }

    /**
     * Null entries in the list are skipped here and in the two dispatchers below.
     */
    private void dispatchOnPageScrolled(int position, float offset, int offsetPixels) {
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                final ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }
        }
    }

    private void dispatchOnPageSelected(int position) {
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                final ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        }
    }

    private void dispatchOnScrollStateChanged(int state) {
        if (mOnPageChangeListeners != null) {
            for (int i = 0; i < mOnPageChangeListeners.size(); i++) {
                final ViewPager.OnPageChangeListener listener = mOnPageChangeListeners.get(i);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    }

    /**
     * When settling, stops the scroller where it is and reports that spot. Then populatePending
     * and every scrolling mark are cleared. If a settle was running or any mark was set,
     * endScrollRunnable goes idle and repopulates, posted for the next frame when postEvents is
     * true and otherwise run at once.
     */
    private void completeScroll(boolean postEvents) {
        boolean needPopulate = scrollState == ViewPager.SCROLL_STATE_SETTLING;
        if (needPopulate) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                final int oldX = getScrollX();
                final int oldY = getScrollY();
                final int x = scroller.getCurrX();
                final int y = scroller.getCurrY();
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                    if (y != oldY) {
                        pageScrolled(y);
                    }
                }
            }
        }
        populatePending = false;
        for (int i = 0; i < items.size(); i++) {
            final ItemInfo ii = items.get(i);
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    /** A drag that starts in the top or bottom gutter toward the middle belongs to the pager. */
    private boolean isGutterDrag(float y, float dy) {
        // e.g. 48 px gutters on a 1920 px pager: y 30 moving down, or y 1900 moving up.
        return (y < gutterSize && dy > 0) || (y > getHeight() - gutterSize && dy < 0);
    }

    /**
     * Decides whether the pager takes the gesture. A down can catch a running settle. A move that
     * is far enough and mostly vertical starts a drag, unless a child under the finger can scroll
     * that way first. Returning true sends the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            return false;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // Up or cancel ends tracking and recycles the tracker; the pager takes nothing.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }

        // Once decided, the gesture stays decided.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == INVALID_POINTER) {
                    // The down was not on content.
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final float y = ev.getY(pointerIndex);
                final float dy = y - lastMotionY;
                final float yDiff = Math.abs(dy);
                final float x = ev.getX(pointerIndex);
                final float xDiff = Math.abs(x - initialMotionX);

                // The child test is skipped for a move from a gutter toward the middle, so such a
                // drag is not handed to a scrollable child.
                if (dy != 0 && !isGutterDrag(lastMotionY, dy) && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                    // A child can scroll this way under the finger: let it.
                    lastMotionX = x;
                    lastMotionY = y;
                    isUnableToDrag = true;
                    return false;
                }
                // Needs twice as much vertical as horizontal travel. With slop 24, dy 40 and dx 15
                // start a drag. dx 25 does not, and because 25 passes the slop the gesture goes to
                // the children.
                if (yDiff > touchSlop && yDiff * 0.5f > xDiff) {
                    isBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                    // lastMotionY is set one slop past the down point, so the page moves by the
                    // travel beyond the slop instead of jumping by it.
                    lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                    lastMotionX = x;
                } else if (xDiff > touchSlop) {
                    // A sideways move: leave the gesture to the children.
                    isUnableToDrag = true;
                }
                if (isBeingDragged) {
                    // The same move also scrolls, so the drag starts without waiting for the next
                    // event.
                    performDrag(y);
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;

                isScrollStarted = true;
                // Brings the scroller up to date to see how far a running settle has left to go.
                scroller.computeScrollOffset();
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalY() - scroller.getCurrY()) > closeEnough) {
                    // Catch the settling pager.
                    scroller.abortAnimation();
                    populatePending = false;
                    populate();
                    isBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                } else {
                    // A settle within closeEnough of its end is finished now.
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // The tracker is fed before any drag starts, so the fling speed includes the early moves.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            return false;
        }
        if (fakeDragging) {
            // A fake drag runs: eat the real touches.
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            // Edge touches may belong to a child.
            return false;
        }
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A down that reaches here stops any settle and repopulates around curItem.
                scroller.abortAnimation();
                populatePending = false;
                populate();
                lastMotionX = initialMotionX = ev.getX();
                lastMotionY = initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    // -1 means the tracked pointer is not in this event.
                    if (pointerIndex == -1) {
                        // A child took some of the events: start over.
                        resetTouch();
                        break;
                    }
                    final float y = ev.getY(pointerIndex);
                    final float yDiff = Math.abs(y - lastMotionY);
                    final float x = ev.getX(pointerIndex);
                    final float xDiff = Math.abs(x - lastMotionX);
                    // Here the move only has to be more vertical than horizontal, measured from
                    // the last position.
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        isBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        // As in intercept, the page moves by the travel beyond the slop.
                        lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                        lastMotionX = x;
                        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                    }
                }
                if (isBeingDragged) {
                    final int activePointerIndex = ev.findPointerIndex(activePointerId);
                    final float y = ev.getY(activePointerIndex);
                    performDrag(y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Pixels per second, at most maximumVelocity; positive when the finger moved
                    // down.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    // Holds populate until the settle ends, so pages passed on the way are not
                    // destroyed.
                    populatePending = true;
                    final int height = getClientHeight();
                    final int scrollY = getScrollY();
                    final ItemInfo ii = infoForCurrentScrollPosition();
                    final int currentPage = ii.position;
                    // How far the scroll is past the page at the scroll position: scrollY 2400 at
                    // 1920 px, with page 1 at offset 1, gives 0.25.
                    final float pageOffset = (((float) scrollY / height) - ii.offset) / ii.heightFactor;
                    final int activePointerIndex = ev.findPointerIndex(activePointerId);
                    final float y = ev.getY(activePointerIndex);
                    final int totalDelta = (int) (y - initialMotionY);
                    final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    // always is true, so a release snaps back even when the target is curItem.
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag settles back on the current page without a selection event.
                    scrollToItem(curItem, true, 0, false);
                    resetTouch();
                }
                break;
            // A new finger takes over the drag from where it touched.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                lastMotionY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // The remaining pointer's y becomes the reference, so the drag doesn't jump.
                lastMotionY = ev.getY(ev.findPointerIndex(activePointerId));
                break;
        }
        // Every event that reaches here is consumed.
        return true;
    }

    private void resetTouch() {
        activePointerId = INVALID_POINTER;
        endDrag();
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /** Follows the finger to y, held between the first and last loaded pages. */
    private void performDrag(float y) {
        // A finger moving up gives a positive delta, which scrolls toward later pages.
        final float deltaY = lastMotionY - y;
        lastMotionY = y;

        float scrollY = getScrollY() + deltaY;
        final int height = getClientHeight();

        // The bounds come from firstOffset and lastOffset when the end pages are held, and
        // otherwise from the outermost held page's offset, so a drag cannot pass pages not yet
        // built. At least one page must be held.
        float topBound = height * firstOffset;
        float bottomBound = height * lastOffset;
        final ItemInfo firstItem = items.get(0);
        final ItemInfo lastItem = items.get(items.size() - 1);
        if (firstItem.position != 0) {
            topBound = firstItem.offset * height;
        }
        if (lastItem.position != adapter.getCount() - 1) {
            bottomBound = lastItem.offset * height;
        }

        if (scrollY < topBound) {
            scrollY = topBound;
        } else if (scrollY > bottomBound) {
            scrollY = bottomBound;
        }
        // Keep the fraction the int scroll position drops.
        lastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
        pageScrolled((int) scrollY);
    }

    /**
     * The page at the current scroll position; a gap between loaded items gives a stand-in item
     * (with no object) for the missing page.
     */
    private ItemInfo infoForCurrentScrollPosition() {
        final int height = getClientHeight();
        // 0 before measuring, so every position maps to the first item.
        final float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
        int lastPos = -1;
        float lastItemOffset = 0.f;
        float lastHeight = 0.f;
        boolean first = true;

        ItemInfo lastItem = null;
        for (int i = 0; i < items.size(); i++) {
            ItemInfo ii = items.get(i);
            // A gap in positions: tempItem is filled in for the next missing position just after
            // the previous page, and i-- revisits the real item on the next round.
            if (!first && ii.position != lastPos + 1) {
                ii = tempItem;
                ii.offset = lastItemOffset + lastHeight;
                ii.position = lastPos + 1;
                ii.heightFactor = adapter.getPageWidth(ii.position);
                i--;
            }
            final float topBound = ii.offset;
            final float bottomBound = ii.offset + ii.heightFactor;
            // The first item matches anything above it; later items match from their top to their
            // bottom, and the last item matches anything below. e.g. pages at 0, 1 and 2 with
            // factor 1: a scroll offset of 1.4 gives the second.
            if (first || scrollOffset >= topBound) {
                if (scrollOffset < bottomBound || i == items.size() - 1) {
                    return ii;
                }
            } else {
                return lastItem;
            }
            first = false;
            lastPos = ii.position;
            lastItemOffset = ii.offset;
            lastHeight = ii.heightFactor;
            lastItem = ii;
        }
        return lastItem;
    }

    /**
     * A fling (far and fast enough) goes one page in its direction; a slow release goes to the page
     * that shows most, leaning toward staying.
     */
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        if (Math.abs(deltaY) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            // A positive velocity means the finger moved down, so the target is the page whose top
            // is above the view; a negative one goes to the next page.
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Rounds with a lean toward curItem. When currentPage is curItem, an offset of 0.55
            // stays (0.95) and 0.65 moves on. When currentPage is above curItem, 0.45 already
            // gives currentPage + 1.
            final float truncator = currentPage >= curItem ? 0.4f : 0.6f;
            targetPage = currentPage + (int) (pageOffset + truncator);
        }

        if (items.size() > 0) {
            final ItemInfo firstItem = items.get(0);
            final ItemInfo lastItem = items.get(items.size() - 1);
            // Only pages that are loaded.
            targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
        }
        return targetPage;
    }

    /** Ends a fake drag: the pager settles on the page the drag and its speed lead to. */
    public void endFakeDrag() {
        if (!fakeDragging) {
            throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
        }

        if (adapter != null) {
            // The velocity the fake drag fed in, and the travel from initialMotionY to
            // lastMotionY, give the same choice a real release would.
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            final int initialVelocity = (int) velocityTracker.getYVelocity();
            // Holds populate until the settle ends, as at a real release.
            populatePending = true;
            final int height = getClientHeight();
            final int scrollY = getScrollY();
            final ItemInfo ii = infoForCurrentScrollPosition();
            final int currentPage = ii.position;
            final float pageOffset = (((float) scrollY / height) - ii.offset) / ii.heightFactor;
            final int totalDelta = (int) (lastMotionY - initialMotionY);
            final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
            setCurrentItemInternal(nextPage, true, true, initialVelocity);
        }
        // Recycles the tracker, so the next fake drag must supply a new one.
        endDrag();

        fakeDragging = false;
    }

    /**
     * If the lifted finger was the tracked one, the other of the first two pointers takes over and
     * the velocity restarts, so the switch does not read as a fling.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // The active pointer went up: the other one takes over.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionY = ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    /**
     * Clears both drag flags and recycles the velocity tracker.
     */
    private void endDrag() {
        isBeingDragged = false;
        isUnableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** Negative asks about scrolling up (toward page 0), positive about scrolling down. */
    @Override
    public boolean canScrollVertically(int direction) {
        if (adapter == null) {
            return false;
        }
        final int height = getClientHeight();
        final int scrollY = getScrollY();
        if (direction < 0) {
            // While page 0 is not held, firstOffset is unbounded, so scrolling up reads as
            // possible.
            return scrollY > (int) (height * firstOffset);
        } else if (direction > 0) {
            // Scrolling down is possible until the last page's bottom meets the view's bottom.
            return scrollY < (int) (height * lastOffset);
        }
        return false;
    }

    /** Whether a child of v under (x, y) can scroll vertically by dy. */
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            // Topmost children first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // Coordinates are moved into the child's frame, allowing for the parent's own
                // scroll, and only a child under the point is asked.
                if (y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // A finger moving down (dy > 0) means the content scrolls up, hence -dy; checkV false
        // keeps the pager from asking about itself.
        return checkV && v.canScrollVertically(-dy);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Any foreign params are replaced by a full-size default, dropping their values.
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this pager's own params pass, so addView converts all others.
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** A page's layout state: its share of the client height and whether it still needs measuring. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * 0 until populate copies the page's factor from its item.
         */
        float heightFactor = 0.f;
        /**
         * Set for a page added during measuring; onLayout measures that page and clears it.
         */
        boolean needsMeasure;
        /**
         * The adapter position of the page, copied along with its factor.
         */
        int position;

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * Both a change and an invalidation re-sync through dataSetChanged.
     */
    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }
}
