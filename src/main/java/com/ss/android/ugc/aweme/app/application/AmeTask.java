/*
 * Runnable subtype that adds no members beyond re-declaring run().
 */
package com.ss.android.ugc.aweme.app.application;

public interface AmeTask extends Runnable {
    @Override
    void run();
}
