package com.lynx.tasm;

/**
 * Builds element trees from a template; element contexts keep a weak reference to it.
 */
public interface TemplateAssembler {
}
