/*
 * BaseModel calls exactly one of these per finished request, on the main thread.
 */
package com.ss.android.ugc.aweme.common;

/**
 * Told by a model when its request has finished: with data, or with the exception it failed with.
 */
public interface ViewListener {
    void onSuccess();

    void onFailed(Exception e);
}
