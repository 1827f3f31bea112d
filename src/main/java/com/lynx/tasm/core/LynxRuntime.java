package com.lynx.tasm.core;

/**
 * The script runtime of a template; scroll listeners hold it weakly.
 */
public interface LynxRuntime {
}
