/*
 * Collects view-update Batch objects from any thread and applies them to the ElementContext.
 * Callers add batches with addPendingOperation, through a lock-free queue, or addQueuedOperation,
 * through a locked deque. dispatchViewUpdates drains both into one Runnable that applies the
 * queued batches first, parks it in pendingBatches, then runs flushPendingBatches at once on the
 * main looper or posts it to the UI thread. flushPendingBatches swaps out the runnable list under
 * batchLock and runs each runnable in order, doing nothing while active or hasError is set.
 */
package com.lynx.tasm.behavior.operation;

import android.os.Looper;

import com.lynx.react.bridge.ContextRunnable;
import com.lynx.tasm.base.LLog;
import com.lynx.tasm.base.TraceEvent;
import com.lynx.tasm.behavior.BaseHolder;
import com.lynx.tasm.behavior.ComponentContext;
import com.lynx.tasm.behavior.ElementContext;
import com.lynx.tasm.utils.UIThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ViewOperationQueue extends BaseHolder {
    protected final ElementContext elementContext;
    /**
     * Guards pendingBatches, which dispatching threads append to and flushPendingBatches swaps
     * out.
     */
    private final Object batchLock;
    private final ComponentContext lynxContext;
    /**
     * Guards queuedOperations; dispatch swaps the whole deque for a new one instead of copying it.
     */
    private final Object queueLock;
    private final OperationWrapper batchTracker;
    private boolean hasError;
    private boolean isFlushing;
    /**
     * While true, dispatch still stores its runnable but does not trigger a flush, so the work
     * waits for a later flush.
     */
    private boolean isPaused;
    private ArrayList<Runnable> pendingBatches;
    private volatile ConcurrentLinkedQueue<Batch> pendingOps;
    private ArrayDeque<Batch> queuedOperations;

    /**
     * Callback holding a fixed maxSize; the queue keeps one as batchTracker.
     */
    final class OperationWrapper extends OperationBase {
        private final int maxSize;

        // The requested size is ignored; the wrapper always uses 8.
        OperationWrapper(ComponentContext lynxContext, int maxSize, byte marker) {
            this(lynxContext, 8);
        }

        private OperationWrapper(ComponentContext lynxContext, int maxSize) {
            super(lynxContext);
            this.maxSize = maxSize;
        }
    }

    public ViewOperationQueue(ElementContext elementContext, ComponentContext componentContext) {
        batchLock = new Object();
        queueLock = new Object();
        pendingOps = new ConcurrentLinkedQueue<>();
        pendingBatches = new ArrayList<>();
        queuedOperations = new ArrayDeque<>();
        isPaused = false;
        hasError = false;
        isFlushing = false;
        this.elementContext = elementContext;
        batchTracker = new OperationWrapper(componentContext, 8, (byte) 0);
        lynxContext = componentContext;
    }

    public void dispatchViewUpdates(int batchId) {
        LLog.print("lynx", "UIViewOperationQueue.dispatchViewUpdates batchId:" + batchId);
        TraceEvent.beginSection("OperationQueue::dispatchViewUpdates");
        // The size is read once to bound the drain: with size 3 the loop makes exactly three
        // remove() calls, and an item added meanwhile waits for the next dispatch.
        int size = pendingOps.size();
        final ArrayList<Batch> batch = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            batch.add(pendingOps.remove());
        }
        ArrayDeque<Batch> swapped;
        // Swapping in a fresh deque under the lock lets producers keep adding without waiting for
        // the apply loop; an empty deque stays in place and queued becomes null.
        synchronized (queueLock) {
            if (!queuedOperations.isEmpty()) {
                swapped = queuedOperations;
                queuedOperations = new ArrayDeque<>();
            } else {
                swapped = null;
            }
        }
        final ArrayDeque<Batch> queued = swapped;
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // Queued operations are applied before the pending ones drained above; with queued
                // Q1 and pending P1, P2 the order is Q1, P1, P2.
                if (queued != null) {
                    for (Batch operation : queued) {
                        operation.apply(elementContext);
                    }
                }
                if (batch != null) {
                    for (Batch operation : batch) {
                        operation.apply(elementContext);
                    }
                }
            }
        };
        synchronized (batchLock) {
            pendingBatches.add(runnable);
        }
        // The runnable is stored even when paused, so a later flushPendingBatches still applies
        // it.
        if (!isPaused) {
            // On the main thread the flush runs synchronously; from other threads it is posted to
            // the UI thread through a ContextRunnable bound to lynxContext.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                flushPendingBatches();
            } else {
                UIThreadUtils.runOnUiThread(new ContextRunnable(lynxContext) {
                    @Override
                    public final void runSafely() {
                        ViewOperationQueue.this.flushPendingBatches();
                    }
                });
            }
        }
        TraceEvent.endSection("OperationQueue::dispatchViewUpdates");
    }

    protected void flushPendingBatches() {
        TraceEvent.beginSection("OperationQueue::flushPendingBatches");
        // While active is set, stored runnables stay in pendingBatches for a later flush.
        if (active) {
            TraceEvent.endSection("OperationQueue::flushPendingBatches");
            return;
        }
        // Once hasError is set, each flush logs at level 5 and returns, leaving the batches in
        // place.
        if (hasError) {
            LLog.log(5, "Lynx", "Not flushing pending UI operations because of previously thrown Exception");
            TraceEvent.endSection("OperationQueue::flushPendingBatches");
            return;
        }
        ArrayList<Runnable> batches = null;
        // The list is swapped under batchLock but run outside it, so dispatching threads are not
        // blocked while views update; runnables added meanwhile go to the new list.
        synchronized (batchLock) {
            if (!pendingBatches.isEmpty()) {
                batches = pendingBatches;
                pendingBatches = new ArrayList<>();
            }
        }
        if (batches != null) {
            // Runnables run in dispatch order, each applying its queued batches and then its
            // pending ones.
            for (Runnable runnable : batches) {
                runnable.run();
            }
            if (isFlushing) {
                isFlushing = false;
            }
        }
        TraceEvent.endSection("OperationQueue::flushPendingBatches");
    }

    /**
     * Operations drained by the next dispatch, in the order added.
     */
    public void addPendingOperation(Batch operation) {
        pendingOps.add(operation);
    }

    /**
     * Operations that the next dispatch applies before the pending ones.
     */
    public void addQueuedOperation(Batch operation) {
        synchronized (queueLock) {
            queuedOperations.add(operation);
        }
    }

    /**
     * Dispatching through flush always passes batch id 0, which the base class uses only in its
     * log line.
     */
    public void flush() {
        if (!active) {
            dispatchViewUpdates(0);
        }
    }

    /**
     * One unit of view work; apply receives the shared ElementContext on whichever thread runs
     * flushPendingBatches.
     */
    public static abstract class Batch {
        public abstract void apply(ElementContext elementContext);
    }
}
