/*
 * Shows a list's child items in a RecyclerView and turns its scrolling into throttled custom
 * events for the host. The adapter and layout manager are built once, on the first layout update,
 * from list data the context holds for this list's sign. A scroll listener adds up the vertical
 * offset and sends "scroll" events. It reports drag, settle and idle state changes, and on idle
 * tests whether the list sits at its top or bottom edge to send "scrolltoupper" or
 * "scrolltolower". A touch listener records finger direction for that edge test, and the custom
 * RecyclerView restores the first visible position saved at idle when it is attached again.
 */
package com.lynx.tasm.behavior.ui.list;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lynx.R;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.LynxContext;
import com.lynx.tasm.base.LLog;
import com.lynx.tasm.behavior.RenderEngine;
import com.lynx.tasm.behavior.ui.UIComponent;
import com.lynx.tasm.behavior.ui.list.layout.CustomStaggerGridLayoutManager;
import com.lynx.tasm.behavior.ui.list.layout.GridListLayoutManager;
import com.lynx.tasm.behavior.ui.list.layout.ListLayoutManager;
import com.lynx.tasm.behavior.ui.list.layout.SingleListLayoutManager;
import com.lynx.tasm.behavior.ui.view.ListItem;
import com.lynx.tasm.behavior.ui.view.PositionedView;
import com.lynx.tasm.event.CustomEvent;

/**
 * List UIComponent, it use RecyclerView
 */
public final class UIList extends BaseListUI {

  /**
   * Chooses the axis that canScrollUp and canScrollDown test: the vertical scroll range when true,
   * the horizontal one otherwise.
   */
  private boolean vertical;
  /**
   * Stays null until the first onLayoutUpdated, and hitTest, scrollToPosition and the edge checks
   * fall back or return early while it is null.
   */
  public ListAdapter listAdapter;
  private JavaOnlyArray listData;
  public RecyclerView recyclerView;
  boolean scrollEventEnabled;
  private boolean scrollToLowerEnabled;
  private boolean scrollToUpperEnabled;
  private boolean wasAtUpper;
  private boolean wasAtLower;
  /**
   * Saved with firstVisibleTop each time scrolling goes idle, and passed to
   * scrollToPositionWithOffset when the view is attached again.
   */
  int firstVisiblePosition;
  int firstVisibleTop;
  /**
   * TouchListener sets this to 1 when the finger moves down by more than 50 px between move events
   * and to -1 when it moves up; checkScrollEdges reads a positive value as heading to the top.
   */
  int scrollDirection;
  /**
   * Sum of every dy seen, clamped at 0, and reset to 0 when the top edge event is sent; horizontal
   * scrolls add nothing because their dy is 0.
   */
  int scrollOffset;
  /**
   * Copied into the adapter only when it is zero or more.
   */
  private int initialIndex;
  private boolean scrollStateEventEnabled;
  private int columnCount;
  private String listType;
  /**
   * Set when an edge is reached before the edge item has loaded, so the edge is not reported at
   * that point.
   */
  private boolean pendingEdgeCheck;

  ListLayoutManager<RecyclerView.LayoutManager> layoutManager;

  boolean smoothScrolling;

  /**
   * Time of the last sent scroll event; a new one goes out only when more than scrollThrottleMs
   * has passed since then.
   */
  long lastScrollEventTime;
  int scrollThrottleMs;
  private long lastScrollStateTime;
  private int scrollStateThrottleMs;

  /**
   * Passed as the threshold argument of canScrollUp and canScrollDown.
   */
  private int firstItemIndex;
  private int lastItemIndex;
  LynxContext lynxContext;
  private ScrollListener scrollListener;

  final class ItemViewPool extends RecyclerView.RecycledViewPool {
    // Recycled holders are discarded instead of being pooled.
    @Override
    public final void putRecycledView(final RecyclerView.ViewHolder holder) {
    }

    ItemViewPool() {
    }
  }

  /**
   * Send scroll event
   * @param param not used, the event always gets 0
   * @param scrollY accumulated vertical scroll offset
   * @param scrollX horizontal scroll delta
   * @param deltaY vertical scroll delta
   * @param name Scroll event name
   */
  public void sendScrollEvent(int param, int scrollY, int scrollX, int deltaY, String name) {
    // The same builder serves "scroll", "scrolltoupper" and "scrolltolower"; visible items are
    // attached only once an adapter exists.
    CustomEvent event = CustomEvent.create(sign, name);
    event.setScrollParams(0, scrollY, scrollX, deltaY,
        (listAdapter != null) ? listAdapter.getVisibleItems() : null);
    // With no host the event is dropped without error.
    if (getHost() != null) {
      getHost().eventEmitter.sendCustomEvent(event);
    }
  }

  /**
   * Receives 1 for idle, 2 for drag and 3 for settling, as mapped by ScrollListener.
   */
  public void sendScrollStateChangeEvent(int scrollState, String name) {
    if (!scrollStateEventEnabled) {
      return;
    }

    // With a 100 ms window and the last event at 1000, a call at 1100 gives 100 <= 100 and is
    // dropped, while one at 1101 is sent.
    if ((System.currentTimeMillis() - lastScrollStateTime) <= scrollStateThrottleMs) {
      LLog.log(3, "UIList", "sendScrollStateChangeEvent-> too fast so drop it");
      // too fast , drop this event
      return;
    }
    // The timestamp moves only when an event is sent, so dropped calls do not keep pushing the
    // window forward.
    lastScrollStateTime = System.currentTimeMillis();
    CustomEvent event = CustomEvent.create(sign, name);
    event.setScrollState(scrollState, (JavaOnlyArray) null);
    if (getHost() != null) {
      getHost().eventEmitter.sendCustomEvent(event);
    }
  }

  /**
   * Forwards an item notification for this list to the context.
   * @param item target item
   * @param position target position
   */
  void sendItemEvent(int item, long position) {
    // Skipped while lynxContext is unset; onLayoutUpdated assigns it from the host.
    if (lynxContext != null)
      lynxContext.sendItemEvent(sign, item, position);
  }

  ListItem getItemView(int position) {
    if (children == null) {
      return null;
    } else {
      // The cast requires every child to be a ListItem, and position must lie within the children
      // list.
      return (ListItem) children.get(position);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Removing the listener stops a detached list from sending scroll events; createViewInternal
    // adds it back when a view is created.
    if (view != null) {
      if (scrollListener != null) {
        ((RecyclerView) view).removeOnScrollListener(scrollListener);
      }
    }
  }

  /**
   * Keeps the last nonzero dx and dy so that the edge check at idle knows which way the final
   * movement went.
   */
  final class ScrollListener extends RecyclerView.OnScrollListener {
    private int lastDx = 0;
    private int lastDy = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      // Callbacks with no movement are ignored, so they neither add to the offset nor overwrite
      // lastDx and lastDy.
      if (dx == 0 && dy == 0) {
        return;
      }

      // With an offset of 30 and dy of -50, the sum is -20 and is clamped to 0, so overscroll
      // never reports a negative offset.
      scrollOffset = scrollOffset + dy;
      if (scrollOffset < 0) {
        scrollOffset = 0;
      }

      if (scrollEventEnabled) {
        final long moment = System.currentTimeMillis();
        // With a 16 ms window, at most one scroll event goes out in each 17 ms; movement in
        // between still adds to scrollOffset and is reported in the next event.
        if ((moment - lastScrollEventTime) > scrollThrottleMs) {
          lastScrollEventTime = moment;
          sendScrollEvent(0, scrollOffset, dx, dy, "scroll");
        }
      }

      lastDx = dx;
      lastDy = dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
      super.onScrollStateChanged(recyclerView, state);
      // Runs for every state change, before the state is examined.
      UIList.this.notifyScrollStateChanged();

      // The codes are RecyclerView's: 0 idle, 1 dragging, 2 settling.
      if (state == 0) { // idle state
        if (listAdapter != null) {
          listAdapter.onScrollIdle();
        }

        // Ends any smooth scroll begun by scrollToPosition, so smoothScrolling is false once the
        // list rests.
        layoutManager.stopScroll();
        smoothScrolling = false;

        if (UIList.this.listAdapter != null && UIList.this.view != null) {
          if (scrollEventEnabled) {
            final long moment = System.currentTimeMillis();
            if ((moment - lastScrollEventTime) > scrollThrottleMs) {
              // A final "scroll" event is sent only when the list is at an edge now and was also
              // at that edge at the previous edge check, so the resting offset is reported even if
              // throttling dropped the last events.
              boolean isScrollToUpper = !UIList.this.canScrollUp(firstItemIndex);
              boolean scrollAtUpperDirectly = (isScrollToUpper && wasAtUpper);
              boolean isScrollToLower = !UIList.this.canScrollDown(lastItemIndex);
              boolean scrollAtLowerDirectly = (isScrollToLower && wasAtLower);
              if (scrollAtUpperDirectly || scrollAtLowerDirectly) {
                lastScrollEventTime = System.currentTimeMillis();
                sendScrollEvent(0, scrollOffset, 0, 0, "scroll");
              }
            }
          }
        }

        // Remember the first visible child's position and top after scroll
        View firstView = UIList.this.recyclerView.getLayoutManager().getChildAt(0);
        // With no attached children the saved position and top keep their earlier values.
        if (firstView != null) {
          firstVisibleTop = firstView.getTop();
          firstVisiblePosition = UIList.this.recyclerView.getLayoutManager().getPosition(firstView);
        }

        sendScrollStateChangeEvent(1, "scrollstatechange");

        // The edge check uses this gesture's last movement; both deltas are then cleared so the
        // next gesture starts fresh.
        checkScrollEdges(lastDx, lastDy, true, false);
        lastDy = 0;
        lastDx = 0;
        return;
      } else if (state == 1) { // drag
        // A user drag cancels any running programmatic smooth scroll.
        layoutManager.stopScroll();
        smoothScrolling = false;

        sendScrollStateChangeEvent(2, "scrollstatechange");
        return;
      } else if (state == 2) { // slide
        sendScrollStateChangeEvent(3, "scrollstatechange");
        return;
      }
    }
  }

  /**
   * Its layout hook runs before each layout pass, and on attach it restores the position saved at
   * idle.
   */
  final class ListRecyclerView extends RecyclerView {

    public ListRecyclerView(Context context) {
      super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
      // Runs before RecyclerView lays out its children, so preparation happens ahead of every
      // layout pass.
      UIList.this.onBeforeLayout();
      super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onAttachedToWindow() {
      super.onAttachedToWindow();

      // Before the first onLayoutUpdated there is no manager and nothing is restored; only linear
      // and staggered managers support scrollToPositionWithOffset.
      if (layoutManager != null) {
        if (layoutManager.getLayoutManager() instanceof LinearLayoutManager) {
          ((LinearLayoutManager) layoutManager.getLayoutManager())
              .scrollToPositionWithOffset(firstVisiblePosition, firstVisibleTop);
        } else if (layoutManager.getLayoutManager() instanceof CustomStaggerGridLayoutManager) {
          ((CustomStaggerGridLayoutManager) layoutManager.getLayoutManager())
              .scrollToPositionWithOffset(firstVisiblePosition, firstVisibleTop);
        }
      }
    }
  }

  @Override
  public void onLayoutUpdated() {
    LLog.log(3, "UIList", "onLayoutUpdated");
    super.onLayoutUpdated();
    // Top and bottom insets are the padding plus the border width; left and right are set to 0.
    int p = paddingTop + borderTopWidth;
    int w = paddingBottom + borderBottomWidth;

    ((RecyclerView) view)
        .setPadding(
            0,
            p,
            0,
            w);

    // Setup happens once; later layout updates only refresh the padding.
    if (listAdapter == null) {
      LLog.log(3, "UIList", "setData");
      // getHost() must be non-null here on the first update, because the context is read from it.
      if (lynxContext == null) {
        lynxContext = getHost().lynxContext;
      }
      listData = lynxContext.getListData(sign);
      JavaOnlyArray listBusinessData = lynxContext.getListBusinessData(sign);

      // Needs recyclerView, which createView assigned, and takes the current child count.
      listAdapter = new ListAdapter(listData, listBusinessData, recyclerView,
          children.size(), sign, this);
      // Stable ids let RecyclerView match holders to items across data changes, so item ids must
      // be unique.
      listAdapter.setHasStableIds(true);
      if (initialIndex >= 0)
        listAdapter.initialIndex = initialIndex;
      // columnCount is written to a static field, so every ListAdapter shares this value.
      ListAdapter.columnCount = columnCount;

      RenderEngine viewPager = renderEngine;

      // The manager type depends on columnCount and listType, which must be set before this first
      // update.
      layoutManager = UIList.this.initLayoutManager(viewPager, this);
      if (recyclerView != null)
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
      if (listAdapter != null) {
        // The adapter reads the manager back from the RecyclerView, so setLayoutManager above must
        // run first.
        listAdapter.layoutManager =
            (ListLayoutManager) listAdapter.recyclerView.getLayoutManager();
        if (listAdapter.layoutManager instanceof GridListLayoutManager) {
          ((GridListLayoutManager) listAdapter.layoutManager)
              .spanIndexUpdate = new ListAdapter.OnSpanIndexUpdate(listAdapter);
        }
      }
      // The adapter is attached last, so the first layout already uses the chosen manager.
      recyclerView
          .setAdapter(listAdapter);
    }
  }

  /**
   * Returns the list itself unless the point lands on an item, in which case the search continues
   * inside that item.
   */
  @Override
  public UIComponent hitTest(float x, float y) {
    if (listAdapter == null) {
      return this;
    }
    RecyclerView rv = recyclerView;
    View view = rv.findChildViewUnder(x, y);
    // Each item holder is a FrameLayout whose first child is expected to be a PositionedView
    // giving its adapter position.
    if (view != null && ((FrameLayout) view).getChildAt(0) != null) {
      if (!(((FrameLayout) view).getChildAt(0) instanceof PositionedView)) {
        return this;
      }
      PositionedView child =
          (PositionedView) ((FrameLayout) view).getChildAt(0);
      int index = child.getPosition();
      ListItem item = listAdapter.getItemAt(index);
      if (item == null) {
        return this;
      }
      // Coordinates become local to the item: a touch at x=120 over a holder whose left edge is at
      // 100 is passed on as 20.
      return item.hitTest(x - view.getLeft(), y - view.getTop());
    }

    return this;
  }

  /**
   * The list and its listeners are created together, and recyclerView points at the new view.
   */
  private View createViewInternal(Context context) {
    RecyclerView list = new ListRecyclerView(context);
    list.setId(R.id.list_layout_id);
    this.recyclerView = list;
    // This pool discards holders, so views that leave the screen are not reused through the pool.
    list.setRecycledViewPool(new ItemViewPool());
    // Removing the animator turns off change and move animations.
    list.setItemAnimator(null);
    // The listener is created once and reused, so onDetach can remove the same instance.
    if (scrollListener == null) {
      scrollListener = new ScrollListener();
    }
    list.addOnScrollListener(scrollListener);
    list.setOnTouchListener(new TouchListener());

    return list;
  }

  @Override
  public View createView(Context context) {
    LLog.log(3, "UIList", "createView");

    return createViewInternal(context);
  }

  /**
   * Only records vertical direction and never consumes the event.
   */
  final class TouchListener implements View.OnTouchListener {
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private static final float THRESHOLD = 50.0F;

    public TouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.lastX = event.getX();
        this.lastY = event.getY();
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        float curX = event.getX();
        float curY = event.getY();
        // With lastY at 100 and curY at 160, the change of 60 is above 50 and gives direction 1;
        // since lastY updates on every move, a slow drag may never pass the threshold.
        if ((curY - this.lastY) > THRESHOLD) {
          scrollDirection = 1;
        } else if ((curY - lastY) < -THRESHOLD) {
          scrollDirection = -1;
        }
        this.lastX = curX;
        this.lastY = curY;
      }
      // Returning false leaves the touch to RecyclerView's own scrolling.
      return false;
    }
  }

  /**
   * @param position threshold passed on to the scroll check
   * @return if you can scroll up
   */
  private boolean canScrollUp(int position) {
    if (vertical) {
      return canScrollVertical(-1, position);
    }

    return canScrollHorizontal(-1, position);
  }

  /**
   * @param position threshold passed on to the scroll check
   * @return if you can scroll down
   */
  private boolean canScrollDown(int position) {
    if (vertical) {
      return canScrollVertical(1, position);
    }

    return canScrollHorizontal(1, position);
  }

  /**
   * @param direction scrolling direction
   * @param position  threshold passed on to the adapter and the scroll check
   * @return if you can scroll vertically with direction
   */
  private boolean canScrollVertical(int direction, int position) {
    ListAdapter adapter = listAdapter;
    // The adapter's edge answer overrides the scroll range check.
    if (adapter.isAtEdge(direction, position)) {
      return false;
    }
    RecyclerView rv = (RecyclerView) view;
    return checkVerticalScroll(rv, direction, position);
  }

  /**
   * @param direction scrolling direction
   * @param position  threshold passed on to the adapter and the scroll check
   * @return if you can scroll horizontally with direction
   */
  private boolean canScrollHorizontal(int direction, int position) {
    ListAdapter adapter = listAdapter;
    if (adapter.isAtEdge(direction, position)) {
      return false;
    }
    RecyclerView rv = (RecyclerView) view;
    return checkHorizontalScroll(rv, direction, position);
  }

  /**
   * @param recyclerView
   * @param direction    if direction<0 then check whether recyclerView can scroll upwards,
   *                     otherwise whether it can scroll downwards
   * @param threshold    remaining scroll distance in pixels up to which the edge counts as reached
   * @return false if recyclerView has no scroll range or is within threshold of the edge
   */
  private static boolean checkVerticalScroll(RecyclerView recyclerView, int direction,
                                             int threshold) {
    // With a range of 2000, an extent of 800 and a threshold of 100, hiddenBottom is 1200, so
    // scrolling down counts while the offset is below 1099 and scrolling up while it is above 100.
    int hiddenTop = recyclerView.computeVerticalScrollOffset();
    int hiddenBottom = recyclerView.computeVerticalScrollRange() -
                       recyclerView.computeVerticalScrollExtent();
    // When the content fits the viewport, neither direction can scroll.
    if (hiddenBottom == 0) {
      return false;
    } else {
      if (direction < 0) {
        return hiddenTop > threshold;
      }

      return hiddenTop < hiddenBottom - threshold - 1;
    }
  }

  /**
   * @param recyclerView
   * @param direction    if direction<0 then check whether recyclerView can scroll leftwards,
   *                     otherwise whether it can scroll rightwards
   * @param threshold    remaining scroll distance in pixels up to which the edge counts as reached
   * @return false if recyclerView has no scroll range or is within threshold of the edge
   */
  private static boolean checkHorizontalScroll(final RecyclerView recyclerView, int direction,
                                               int threshold) {
    // Same test as the vertical one, on the horizontal scroll metrics.
    int hiddenLeft = recyclerView.computeHorizontalScrollOffset();
    int hiddenRight = recyclerView.computeHorizontalScrollRange() -
                      recyclerView.computeHorizontalScrollExtent();
    if (hiddenRight == 0) {
      return false;
    } else {
      if (direction < 0) {
        return hiddenLeft > threshold;
      }

      return (hiddenLeft < hiddenRight - threshold - 1);
    }
  }

  /**
   * offsetType is used as the vertical snap preference: -1 start, 1 end, 0 any; 2 means center and
   * is turned into a start snap plus an extra offset.
   */
  void scrollToPosition(int position, int offsetType, double offset) {
    if (listAdapter == null) {
      return;
    }

    if (offsetType == 2) {
      // Center the target item in the list
      ListItem child = this.listAdapter.getItemAt(position);
      if (child != null) {
        // With a list 1000 px high and an item 200 px high, 400 is added; if the item is not
        // found, no centering is added.
        offset += (int) ((this.recyclerView.getHeight() - child.getHeight()) / 2.0F);
      }

      offsetType = -1;
    }

    // The scroll listener clears this flag again on idle or drag.
    this.smoothScrolling = true;
    this.layoutManager.stopScroll();

    // Copies are needed because the anonymous scroller captures them.
    int finalOffsetType = offsetType;
    final double finalOffset = offset;
    RecyclerView.SmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(this.recyclerView.getContext()) {
          @Override
          public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from comparing the target with the first attached child's position,
            // and it is flipped for a reversed layout and for a horizontal layout laid out right
            // to left.
            if (UIList.this.layoutManager instanceof CustomStaggerGridLayoutManager) {
              CustomStaggerGridLayoutManager layoutManager =
                  (CustomStaggerGridLayoutManager) UIList.this.layoutManager.getLayoutManager();
              boolean reverseScroll = layoutManager.reverseLayout;
              if (layoutManager.getOrientation() != 1
                  && ViewCompat.getLayoutDirection(layoutManager.recyclerView) == 1) {
                reverseScroll = !reverseScroll;
              }
              // With no attached children the scroll goes toward the start, unless the layout is
              // reversed.
              boolean hasFirst = (layoutManager.getChildCount()) == 0 ? false : true;
              int fistPosition = !hasFirst ? 0 : layoutManager.getPosition(layoutManager
                  .getChildAt(0));
              final int DIRECTION_START = -1;
              final int DIRECTION_END = 1;
              final int UNKNOWN = 0;
              boolean towardStart = hasFirst
                  ? (targetPosition
                      < fistPosition) !=
                      reverseScroll
                  : !reverseScroll;
              int direction = towardStart ? DIRECTION_START : DIRECTION_END;
              if (direction == UNKNOWN) return null;
              // Orientation 0 is horizontal, so the vector lies on the x axis; otherwise it lies
              // on y.
              if (((CustomStaggerGridLayoutManager) UIList.this.layoutManager).getOrientation() == 0)
                return new PointF(direction, 0);
              else
                return new PointF(0, direction);
            } else {
              return UIList.this.layoutManager.computeScrollVectorForPosition(targetPosition);
            }
          }

          @Override
          public int getVerticalSnapPreference() {
            // Only the vertical snap is overridden; horizontal snapping keeps the scroller's
            // default.
            return finalOffsetType;
          }

          @Override
          public int calculateDyToMakeVisible(View view, int snapPreference) {
            // The extra offset is added to the computed distance before truncation to int.
            return (int) (super.calculateDyToMakeVisible(view, snapPreference) + finalOffset);
          }
        };
    linearSmoothScroller.setTargetPosition(position);
    this.layoutManager.startSmoothScroll(linearSmoothScroller);
  }

  /**
   * columnCount above 1 with "flow" gives a grid, and with "waterfall" a staggered grid; any other
   * case, such as columnCount 1 or an empty type, gives a single-column list.
   */
  private ListLayoutManager initLayoutManager(RenderEngine viewPager, UIList ui) {
    LLog.log(3, "UIList", "initLayoutManager");
    ListLayoutManager layoutManager;

    // this is grid list
    LLog.info("UIList", "genLayoutManager mColumnCount = " + columnCount +
            ", mListType = " + listType);
    if (columnCount > 1 && !TextUtils.isEmpty(listType)) {
      if ("flow".equals(listType)) {
        LLog.info("UIList", "genLayoutManager use grid same height layout");
        layoutManager = new GridListLayoutManager(viewPager, columnCount, ui);
      }
      else if ("waterfall".equals(listType)) {
        LLog.info("UIList", "genLayoutManager use staggered layout");
        layoutManager = new CustomStaggerGridLayoutManager(columnCount, ui);
      } else {
        layoutManager = new SingleListLayoutManager(viewPager, ui);
      }
    } else {
      LLog.info("UIList", "genLayoutManager use single layout");
      layoutManager = new SingleListLayoutManager(viewPager, ui);
    }

    return layoutManager;
  }

  /**
   * The top edge is tested when the finger last moved down or the final delta was negative; the
   * bottom edge in the opposite case.
   */
  private void checkScrollEdges(int dx, int dy, boolean reachedByDrag, boolean uiTriggered) {
    boolean isScrollToUpper = false;
    boolean isScrollToLower = false;
    // scrollToUpperEnabled && isScrollToUpper
    if ((scrollDirection > 0 || dy < 0) && scrollToUpperEnabled) {
      boolean currentIsScrollToUpper = false;
      boolean hasListAdapter = listAdapter != null;
      boolean hasRecyclerView = view != null;
      if (hasListAdapter && hasRecyclerView) {
        currentIsScrollToUpper = !UIList.this.canScrollUp(firstItemIndex);
        // Reaching the top before the first item has loaded is not reported; the check is deferred
        // and wasAtUpper stays false.
        if (currentIsScrollToUpper && !listAdapter.isFirstItemLoaded()) {
          // The first item is not loaded yet, check again later
          LLog.log(3, "UIList",
              "isScrollToUpper: check after first item loaded");
          pendingEdgeCheck = true;
          currentIsScrollToUpper = false;
        }
        isScrollToUpper = currentIsScrollToUpper;
        boolean previousAtUpper = wasAtUpper;
        wasAtUpper = currentIsScrollToUpper;
      }
      if (isScrollToUpper) {
        LLog.log(3, "UIList", "scrollToUpper");
        // Reaching the top resets the accumulated offset to 0, so any drift from clamping is
        // cleared.
        scrollOffset = 0;
        sendScrollEvent(0, scrollOffset, dx, dy, "scrolltoupper");
      }
    }

    if ((scrollDirection < 0 || dy > 0) && scrollToLowerEnabled) {
      boolean currentIsScrollToLower = false;
      boolean hasListAdapter = listAdapter != null;
      boolean hasRecyclerView = view != null;
      if (hasListAdapter && hasRecyclerView) {
        currentIsScrollToLower = !UIList.this.canScrollDown(lastItemIndex);
        // As at the top, reaching the bottom before the last item has loaded is deferred rather
        // than reported.
        if (currentIsScrollToLower && !listAdapter.isLastItemLoaded()) {
          // The last item is not loaded yet, check again later
          LLog.log(3, "UIList",
              "isScrollToLower: check after last item loaded");
          pendingEdgeCheck = true;
          currentIsScrollToLower = false;
        }
        isScrollToLower = currentIsScrollToLower;
        boolean previousAtLower = wasAtLower;
        wasAtLower = currentIsScrollToLower;
      }
      if (isScrollToLower) {
        LLog.log(3, "UIList", "scrollToLower");
        // Unlike the top edge, the bottom edge event leaves scrollOffset unchanged.
        sendScrollEvent(0, scrollOffset, dx, dy, "scrolltolower");
      }
    }
  }
}
