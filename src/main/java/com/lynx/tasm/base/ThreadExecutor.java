package com.lynx.tasm.base;

/**
 * The engine's thread strategy, handed to the layout runtime.
 */
public interface ThreadExecutor {
}
