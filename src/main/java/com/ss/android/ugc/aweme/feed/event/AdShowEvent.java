/*
 * An immutable event carrying one aweme, stored by the constructor as given without a null check.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * A raw ad finished playing: the host shows the ad overlay for it.
 */
public class AdShowEvent {
    public final Aweme aweme;

    public AdShowEvent(Aweme aweme) {
        this.aweme = aweme;
    }
}
