/*
 * Shields the running thread from engine failures: run is final, so a subclass cannot skip the
 * catch, and only RuntimeException is caught, so an Error still propagates.
 */
package com.lynx.react.bridge;

import com.lynx.tasm.behavior.ComponentContext;

/**
 * A Runnable whose work goes in runSafely(). A RuntimeException it throws is handed to the
 * context instead of reaching the thread that runs it.
 */
public abstract class ContextRunnable implements Runnable {
    private final ComponentContext context;

    public ContextRunnable(ComponentContext context) {
        this.context = context;
    }

    public abstract void runSafely();

    @Override
    public final void run() {
        try {
            runSafely();
        } catch (RuntimeException e) {
            context.handleException(e);
        }
    }
}
