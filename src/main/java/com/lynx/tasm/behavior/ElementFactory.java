package com.lynx.tasm.behavior;

/**
 * Creates the elements of a template; passed to the element context and the layout runtime.
 */
public interface ElementFactory {
}
