/*
 * Has no instances; it only namespaces the nested Handler type.
 */
package com.lynx.tasm.binding.handler;

public final class EventHandlerHolder {
    private EventHandlerHolder() {
    }

    /**
     * A handler bound to an event name in a UiEventRegistry.
     */
    public interface Handler {
    }
}
