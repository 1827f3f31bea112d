/*
 * Event observer that forwards scroll-relevant events to a list of scroll callbacks. Every layout
 * event, and custom events named scroll, scrolltoupper or scrolltolower, count as a scroll and
 * call onScroll on each callback in list order. The engine and runtime are held through weak
 * references so this listener does not keep them alive.
 */
package com.lynx.tasm.behavior;

import com.lynx.tasm.core.LynxRuntime;
import com.lynx.tasm.event.LynxEvent;
import com.lynx.tasm.observer.EventObserver;
import com.lynx.tasm.observer.LynxEventType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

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
        // With no callbacks registered, it returns before any event name is compared.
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
            for (int i = 0; i < scrollCallbacks.size(); i++) {
                scrollCallbacks.get(i).onScroll();
            }
        }
    }
}
