/*
 * Both flush and allowFlush are synchronized, so they never interleave on the flushed and
 * pendingFlush flags.
 */
package com.lynx.tasm.behavior.operation;

import com.lynx.tasm.behavior.ComponentContext;
import com.lynx.tasm.behavior.ElementContext;

// Holds back flushes until allowFlush() has been called, then replays a pending one.
public final class SyncDeferredOperation extends ViewOperationQueue {
    private boolean flushed;
    private boolean pendingFlush;

    public SyncDeferredOperation(ElementContext elementContext, ComponentContext componentContext) {
        super(elementContext, componentContext);
    }

    public final synchronized void allowFlush() {
        // While active is set this does nothing: flushed stays false and any pending flush stays
        // recorded.
        if (!active) {
            flushed = true;
            if (pendingFlush) {
                pendingFlush = false;
                super.flush();
            }
        }
    }

    @Override
    public final synchronized void flush() {
        if (flushed) {
            super.flush();
        } else {
            // Several early flush calls collapse into one pending flag, so allowFlush replays at
            // most one flush.
            pendingFlush = true;
        }
    }

    @Override
    protected final void flushPendingBatches() {
        // Only delegates to the parent; the override makes the method final in this class.
        super.flushPendingBatches();
    }
}
