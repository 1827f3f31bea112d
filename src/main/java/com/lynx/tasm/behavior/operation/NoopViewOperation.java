/*
 * Queue variant whose dispatchViewUpdates does nothing, so flushing never drains or applies the
 * operations added to it.
 */
package com.lynx.tasm.behavior.operation;

import com.lynx.tasm.behavior.ComponentContext;
import com.lynx.tasm.behavior.ElementContext;

public final class NoopViewOperation extends ViewOperationQueue {
    public NoopViewOperation(ElementContext elementContext, ComponentContext componentContext) {
        super(elementContext, componentContext);
    }

    @Override
    public final void dispatchViewUpdates(int batchId) {
    }
}
