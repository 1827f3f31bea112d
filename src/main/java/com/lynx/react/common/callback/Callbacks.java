/*
 * Has no instances; it only namespaces the nested callback base type.
 */
package com.lynx.react.common.callback;

public final class Callbacks {
    private Callbacks() {
    }

    /**
     * Base of the callback objects handed around with a context.
     */
    public abstract static class BaseCallback {
    }
}
