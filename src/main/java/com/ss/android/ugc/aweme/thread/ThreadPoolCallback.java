package com.ss.android.ugc.aweme.thread;

/**
 * Hooks on the shared thread pools; none is required.
 */
public interface ThreadPoolCallback {
}
