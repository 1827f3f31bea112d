/*
 * Binds an element to its ElementContext once, at construction; the context is final, so an
 * element never moves to another context.
 */
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.behavior.ElementContext;

/**
 * An element of a template, tied to the element context it was built in.
 */
public class UiElement {
    private final ElementContext context;

    public UiElement(ElementContext context) {
        this.context = context;
    }

    public ElementContext getContext() {
        return context;
    }
}
