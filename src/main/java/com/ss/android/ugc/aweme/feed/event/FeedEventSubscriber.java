/*
 * A generic single-method callback; T is the event type its host accepts.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * Receives the events a list item raises for its host (panel, fragment, adapter).
 */
public interface FeedEventSubscriber<T> {
    void onInternalEvent(T event);
}
