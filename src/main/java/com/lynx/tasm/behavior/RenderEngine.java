/*
 * A ContextWrapper, so it can serve wherever a Context is expected, such as a layout manager's
 * constructor; uiManager starts null until assigned.
 */
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

import com.lynx.tasm.behavior.ui.UiManager;

/**
 * The Android context a template renders in; it carries the UI manager of its element context.
 */
public class RenderEngine extends ContextWrapper {
    public UiManager uiManager;

    public RenderEngine(Context base) {
        super(base);
    }
}
