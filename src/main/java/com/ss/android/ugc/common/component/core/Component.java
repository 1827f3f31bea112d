/*
 * Only getComponentKey must be implemented; the lifecycle hooks default to empty, so a component
 * overrides just those it needs.
 */
package com.ss.android.ugc.common.component.core;

/**
 * A part of an activity that follows its lifecycle; registered under a key by the activity.
 */
public interface Component {
    int getComponentKey();

    default void onCreate() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }
}
