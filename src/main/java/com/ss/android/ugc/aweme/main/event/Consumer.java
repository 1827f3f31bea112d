/*
 * A single-method callback that takes one value and returns nothing.
 */
package com.ss.android.ugc.aweme.main.event;

/**
 * An action on a value, posted on EventBus so each subscriber applies it to its own value.
 */
public interface Consumer<T> {
    void accept(T t);
}
