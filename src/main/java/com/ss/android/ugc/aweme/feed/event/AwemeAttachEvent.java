/*
 * An immutable event carrying one aweme, stored by the constructor as given without a null check.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * The player was attached to a feed item and starts its aweme.
 */
public class AwemeAttachEvent {
    public final Aweme aweme;

    public AwemeAttachEvent(Aweme aweme) {
        this.aweme = aweme;
    }
}
