/*
 * Holds a string-keyed map of event handlers, created empty, and the root UiElement it was built
 * for. The container, the focused overlay, the paused and running flags and the pending count
 * start as null, false and zero.
 */
package com.lynx.tasm.behavior.registry;

import android.view.ViewGroup;

import com.lynx.react.common.callback.Callbacks;
import com.lynx.tasm.behavior.ui.UiElement;
import com.lynx.tasm.behavior.ui.UiOverlay;
import com.lynx.tasm.binding.handler.EventHandlerHolder;

import java.util.HashMap;

public final class UiEventRegistry {
    public HashMap<String, EventHandlerHolder.Handler> eventHandlers;
    private ViewGroup container = null;
    private UiOverlay focusedView = null;
    private volatile boolean isPaused = false;
    private volatile boolean isRunning = false;
    private int pendingCount = 0;
    private final UiElement uiRoot;

    public UiEventRegistry(UiElement ui) {
        uiRoot = ui;
        eventHandlers = new HashMap<>();
    }
}
