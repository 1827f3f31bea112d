/*
 * Both get and getInstance return one shared instance built with false, so every caller sees child
 * mode off; the three public fields all copy the single constructor argument and can never
 * disagree.
 */
package com.ss.android.ugc.aweme.utils.childmode;

/**
 * Whether the app runs in child mode, under the names its readers use (enabled, childMode,
 * isChildMode). Child mode is a setting of some car systems; this build has none, so it is off.
 */
public class ChildModeState {
    private static final ChildModeState INSTANCE = new ChildModeState(false);

    public final boolean enabled;
    public final boolean childMode;
    public final boolean isChildMode;

    protected ChildModeState(boolean enabled) {
        this.enabled = enabled;
        this.childMode = enabled;
        this.isChildMode = enabled;
    }

    public static ChildModeState get() {
        return INSTANCE;
    }

    public static ChildModeState getInstance() {
        return INSTANCE;
    }
}
