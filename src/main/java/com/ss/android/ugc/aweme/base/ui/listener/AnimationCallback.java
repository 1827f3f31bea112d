/*
 * Receives notice of each actual start and stop of an image's animation.
 */
package com.ss.android.ugc.aweme.base.ui.listener;

/**
 * Told when an image's animation starts and when it stops.
 */
public interface AnimationCallback {
    void started();

    void stopped();
}
