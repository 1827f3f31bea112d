package com.lynx.tasm.behavior;

/**
 * Base of the objects that run layout for a template.
 */
public abstract class LayoutContext {
}
