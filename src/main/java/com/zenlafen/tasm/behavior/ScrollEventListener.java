package com.zenlafen.tasm.behavior;

import com.zenlafen.tasm.core.LynxRuntime;
import com.zenlafen.tasm.event.LynxEvent;
import com.zenlafen.tasm.observer.EventObserver;
import com.zenlafen.tasm.observer.LynxEventType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Runs every registered callback when a scroll-like event arrives. Engine and runtime are held
 * weakly, so this listener alone does not keep them alive.
 */
public final class ScrollEventListener implements EventObserver {
    private ArrayList<ScrollCallback> scrollCallbacks;
    WeakReference<RenderEngine> engineRef;
    WeakReference<LynxRuntime> runtimeRef;

    public ScrollEventListener(RenderEngine engine, LynxRuntime runtime) {
        engineRef = new WeakReference<>(engine);
        runtimeRef = new WeakReference<>(runtime);
        scrollCallbacks = new ArrayList<>();
    }

    @Override
    public final void onEvent(int type, LynxEvent event) {
        // With no callbacks it returns before event.name is read. Layout events never read the
        // name, but custom events need a non-null name.
        if (scrollCallbacks.size() == 0) {
            return;
        }
        // Layout events and scroll-related custom events notify the callbacks.
        boolean scroll = false;
        if (type == LynxEventType.kLynxEventTypeLayoutEvent
                || (type == LynxEventType.kLynxEventTypeCustomEvent
                        && (event.name.equals("scroll")
                                || event.name.equals("scrolltoupper")
                                || event.name.equals("scrolltolower")))) {
            scroll = true;
        }
        if (scroll) {
            // The size is re-read on every pass, so a callback added during dispatch is also
            // called in this round.
            for (int i = 0; i < scrollCallbacks.size(); i++) {
                scrollCallbacks.get(i).onScroll();
            }
        }
    }
}
