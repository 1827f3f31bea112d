/*
 * Process-wide registry reached through Holder.instance: views kept by string id through weak
 * references, and five weak maps from UiElement to a string tag. The weak keys and values let
 * elements and views be garbage-collected without explicit removal.
 */
package com.lynx.tasm.behavior.registry;

import android.view.View;

import com.lynx.tasm.LynxView;
import com.lynx.tasm.behavior.ui.UiElement;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ViewRegistry {
    private ConcurrentHashMap<String, WeakReference<View>> viewsById = new ConcurrentHashMap<>();
    public WeakHashMap<UiElement, String> tagsA = new WeakHashMap<>();
    public WeakHashMap<UiElement, String> tagsB = new WeakHashMap<>();
    public WeakHashMap<UiElement, String> tagsC = new WeakHashMap<>();
    public WeakHashMap<UiElement, String> tagsD = new WeakHashMap<>();
    public WeakHashMap<UiElement, String> tagsE = new WeakHashMap<>();
    private volatile boolean isEnabled = true;

    /**
     * The instance is created when Holder is first loaded, which gives lazy and thread-safe
     * initialization.
     */
    public static final class Holder {
        public static ViewRegistry instance = new ViewRegistry();
    }

    // Drops every entry whose element belongs to the given view.
    public static void removeEntriesForView(Map<UiElement, String> map, LynxView view) {
        Iterator<Map.Entry<UiElement, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            // Compares by identity against the view that owns each element's UiManager; removing
            // through the iterator avoids ConcurrentModificationException.
            if (iterator.next().getKey().getContext().uiManager.lynxView == view) {
                iterator.remove();
            }
        }
    }
}
