/*
 * An immutable event whose four values are all set by its single constructor. Nothing is checked,
 * so layout may be null where no menu is passed.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;

/**
 * Enter (enabled true) or leave the long-press menu of the follow feed; layout is the menu on leaving.
 */
public class DisFollowEvent {
    public final boolean enabled;
    public final boolean fromUser;
    public final int type;
    public final DisFollowAwemeLayout layout;

    public DisFollowEvent(boolean enabled, boolean fromUser, int type, DisFollowAwemeLayout layout) {
        this.enabled = enabled;
        this.fromUser = fromUser;
        this.type = type;
        this.layout = layout;
    }
}
