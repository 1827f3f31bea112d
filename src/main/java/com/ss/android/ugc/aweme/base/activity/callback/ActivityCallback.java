package com.ss.android.ugc.aweme.base.activity.callback;

/**
 * Marks an object that acts on an activity of type T when one is handed to it.
 */
public interface ActivityCallback<T> {
}
