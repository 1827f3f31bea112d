package com.lynx.tasm.behavior.ui;

/**
 * A view drawn above the template (a focused overlay of a UiEventRegistry).
 */
public interface UiOverlay {
}
