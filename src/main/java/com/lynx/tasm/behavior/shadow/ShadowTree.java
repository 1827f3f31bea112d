package com.lynx.tasm.behavior.shadow;

/**
 * The layout-side tree of a template, handed to the layout runtime.
 */
public interface ShadowTree {
}
