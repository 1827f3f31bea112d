/*
 * Each event goes to every observer, tagged as a custom event. The copy-on-write list makes each
 * send walk a snapshot, so an observer added during a send, from any thread, first hears the next
 * event.
 */
package com.lynx.tasm.event;

import com.lynx.tasm.observer.EventObserver;
import com.lynx.tasm.observer.LynxEventType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the custom events of a host's components to its observers, in the order they were
 * added.
 */
public class EventEmitter {
    private final List<EventObserver> observers = new CopyOnWriteArrayList<>();

    public void addObserver(EventObserver observer) {
        observers.add(observer);
    }

    public void sendCustomEvent(CustomEvent event) {
        for (EventObserver observer : observers) {
            observer.onEvent(LynxEventType.kLynxEventTypeCustomEvent, event);
        }
    }
}
