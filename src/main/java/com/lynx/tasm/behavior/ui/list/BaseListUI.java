package com.lynx.tasm.behavior.ui.list;

import com.lynx.tasm.behavior.ui.UIComponent;

/**
 * Base of the list components, with the hooks a list's scrolling and layout call.
 */
public abstract class BaseListUI extends UIComponent {
    /**
     * Called on every scroll state change of the list; the base list has nothing to update.
     */
    public void notifyScrollStateChanged() {
    }

    /**
     * Called right before the list lays out its items; the base list has nothing to prepare.
     */
    public void onBeforeLayout() {
    }
}
