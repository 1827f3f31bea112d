/*
 * Robolectric tests of Lynx rendering: a UIList of ten 100-pixel ListItems shown in a real
 * activity, and the order in which ViewOperationQueue and SyncDeferredOperation apply batches. The
 * fields are rebuilt for each test. Every batch made by op() checks that it receives this test's
 * ElementContext and appends its name to applied, so applied gives the order of application.
 */
package com.lynx.tasm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.ComponentContext;
import com.lynx.tasm.behavior.ElementContext;
import com.lynx.tasm.behavior.RenderEngine;
import com.lynx.tasm.behavior.operation.SyncDeferredOperation;
import com.lynx.tasm.behavior.operation.ViewOperationQueue;
import com.lynx.tasm.behavior.ui.UiManager;
import com.lynx.tasm.behavior.ui.list.UIList;
import com.lynx.tasm.behavior.ui.view.ListItem;
import com.lynx.tasm.event.CustomEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TasmTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RenderEngine engine = new RenderEngine(activity);
    private final ElementContext elementContext = new ElementContext(engine, null, new UiManager.UiManagerConfig());
    private final List<String> applied = new ArrayList<>();

    private ViewOperationQueue.Batch op(String name) {
        return new ViewOperationQueue.Batch() {
            @Override
            public void apply(ElementContext context) {
                assertSame(elementContext, context);
                applied.add(name);
            }
        };
    }

    @Test
    public void listShowsItsItemsRoutesTouchesAndReportsScrolling() {
        LynxView host = new LynxView(activity);
        engine.uiManager.lynxView = host;
        List<String> itemEvents = new ArrayList<>();
        // The stub context returns empty list data and records each item event as
        // sign:item@position, the form the expected list is built in below.
        host.lynxContext = new LynxContext() {
            @Override
            public JavaOnlyArray getListData(int sign) {
                return new JavaOnlyArray();
            }

            @Override
            public JavaOnlyArray getListBusinessData(int sign) {
                return new JavaOnlyArray();
            }

            @Override
            public void sendItemEvent(int sign, int item, long position) {
                itemEvents.add(sign + ":" + item + "@" + position);
            }
        };
        List<CustomEvent> events = new ArrayList<>();
        host.eventEmitter.addObserver((type, event) -> events.add((CustomEvent) event));
        UIList list = new UIList();
        list.sign = 9;
        list.renderEngine = engine;
        // The top padding of 4 plus the top border of 1 give the recycler view's top padding of 5.
        list.paddingTop = 4;
        list.borderTopWidth = 1;
        for (int i = 0; i < 10; i++) {
            ListItem item = new ListItem();
            item.sign = 100 + i;
            item.view = item.createView(activity);
            item.view.setMinimumHeight(100);
            list.children.add(item);
        }
        list.view = list.createView(activity);
        list.onLayoutUpdated();
        activity.setContentView(list.view);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recyclerView = list.recyclerView;
        assertEquals(com.lynx.R.id.list_layout_id, recyclerView.getId());
        assertEquals(5, recyclerView.getPaddingTop());
        assertEquals(Arrays.asList(0, 1, 2, 3), list.listAdapter.getVisibleItems().subList(0, 4));
        // The point at y 150 lands in the second item whether or not the 5-pixel inset is counted,
        // since that item spans 100 to 200 or 105 to 205.
        assertSame(list.children.get(1), list.hitTest(10, 150));

        recyclerView.smoothScrollBy(0, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JavaOnlyArray visible = list.listAdapter.getVisibleItems();
        // After scrolling 250 pixels, item 2, which spans 200 to 300 plus the inset, is the first
        // one visible.
        assertEquals(2, visible.get(0));
        List<String> expected = new ArrayList<>();
        for (Object position : visible) {
            expected.add("9:" + (100 + (Integer) position) + "@" + position);
        }
        // The item events equal one per item visible after the scroll, in that order, each with
        // list sign 9 and item sign 100 plus the position. So no item events were recorded for the
        // first layout.
        assertEquals(expected, itemEvents);

        list.sendScrollEvent(0, 250, 0, 250, "scroll");
        CustomEvent event = events.get(events.size() - 1);
        assertEquals("scroll", event.name);
        assertEquals(250, event.params.get("scrollTop"));
        assertEquals(visible, event.params.get("attachedCells"));
    }

    @Test
    public void queueAppliesQueuedThenPendingOperationsInOrderOnTheMainThread() throws Exception {
        ViewOperationQueue queue = new ViewOperationQueue(elementContext, new ComponentContext());
        queue.addPendingOperation(op("a"));
        queue.addPendingOperation(op("b"));
        queue.addQueuedOperation(op("q"));
        queue.flush();
        // Queued operations run before pending ones, and pending ones keep their order, so q comes
        // first although it was added last.
        assertEquals(Arrays.asList("q", "a", "b"), applied);

        queue.addPendingOperation(op("c"));
        Thread worker = new Thread(queue::flush);
        worker.start();
        worker.join();
        // A flush from a worker thread applies nothing there; c is applied only once the main
        // looper is idled.
        assertEquals(3, applied.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("q", "a", "b", "c"), applied);
    }

    @Test
    public void activeQueueHoldsBatchesUntilTheNextFlushAndClosesItsTraceSections() {
        ViewOperationQueue queue = new ViewOperationQueue(elementContext, new ComponentContext());
        queue.active = true;
        queue.addPendingOperation(op("a"));
        queue.dispatchViewUpdates(1);
        queue.flush();
        // While the queue is active, neither dispatchViewUpdates nor flush applies a, and no trace
        // section is left open.
        assertTrue(applied.isEmpty());
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        queue.active = false;
        queue.addPendingOperation(op("b"));
        queue.flush();
        // Once inactive, the next flush applies the held a before the new b.
        assertEquals(Arrays.asList("a", "b"), applied);
    }

    @Test
    public void deferredQueueReplaysOneFlushOnceAllowed() {
        SyncDeferredOperation queue = new SyncDeferredOperation(elementContext, new ComponentContext());
        queue.addPendingOperation(op("a"));
        queue.flush();
        queue.flush();
        queue.active = true;
        queue.allowFlush();
        // Two flushes leave nothing applied, and allowFlush while active still applies nothing.
        assertTrue(applied.isEmpty());
        queue.active = false;
        queue.allowFlush();
        // allowFlush while inactive replays the deferred flush once, so a appears once although
        // flush was called twice.
        assertEquals(Arrays.asList("a"), applied);
        queue.allowFlush();
        queue.addPendingOperation(op("b"));
        queue.flush();
        // After the replay, a further allowFlush has nothing to apply, and the next flush applies
        // b directly.
        assertEquals(Arrays.asList("a", "b"), applied);
    }
}
