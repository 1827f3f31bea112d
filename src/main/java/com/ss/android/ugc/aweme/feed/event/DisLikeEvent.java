/*
 * An immutable event. The three-argument constructor delegates with tab null, so receivers must
 * handle a missing tab. All four fields are final and are assigned only in the four-argument
 * constructor.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * Enter (enabled true) or leave the "not interested" menu of the current item. fromUser is true when
 * the user chose an option, type 1 asks the host to act, tab names the feed tab on leaving.
 */
public class DisLikeEvent {
    public final boolean enabled;
    public final boolean fromUser;
    public final int type;
    public final String tab;

    public DisLikeEvent(boolean enabled, boolean fromUser, int type) {
        this(enabled, fromUser, type, null);
    }

    public DisLikeEvent(boolean enabled, boolean fromUser, int type, String tab) {
        this.enabled = enabled;
        this.fromUser = fromUser;
        this.type = type;
        this.tab = tab;
    }
}
