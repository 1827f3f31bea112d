// Stand-in for the vendor APM SDK's second name of the event dispatcher: the same instance as EventDispatcher.
package com.bytedance.apm.data.dispatch;

public final class EventDispatcherHolder {
    private EventDispatcherHolder() {
    }

    public static EventDispatcher getInstance() {
        return EventDispatcher.getInstance();
    }
}
