/*
 * Static forwarder with no instances; get and getInstance each return the result of the childmode
 * ChildModeState's method of the same name unchanged.
 */
package com.ss.android.ugc.aweme.utils.child;

/**
 * The name some readers use for childmode.ChildModeState.
 */
public final class ChildModeState {
    private ChildModeState() {
    }

    public static com.ss.android.ugc.aweme.utils.childmode.ChildModeState get() {
        return com.ss.android.ugc.aweme.utils.childmode.ChildModeState.get();
    }

    public static com.ss.android.ugc.aweme.utils.childmode.ChildModeState getInstance() {
        return com.ss.android.ugc.aweme.utils.childmode.ChildModeState.getInstance();
    }
}
