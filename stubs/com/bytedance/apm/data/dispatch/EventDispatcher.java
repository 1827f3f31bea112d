// Stand-in for the vendor APM SDK's event dispatcher: keeps the events it receives in memory (no collection server here).
package com.bytedance.apm.data.dispatch;

import java.util.ArrayList;
import java.util.List;

public final class EventDispatcher {
    private static final int MAX_EVENTS = 500;
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final List<Object> events = new ArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Object event) {
        if (event == null) {
            return;
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
    }

    /** A copy of the events kept so far, oldest first. */
    public List<Object> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
