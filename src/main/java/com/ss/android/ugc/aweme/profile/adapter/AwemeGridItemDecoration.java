/*
 * Configures SpacingItemDecoration with the fixed values 3 and false around the caller's spacing.
 */
package com.ss.android.ugc.aweme.profile.adapter;

import com.ss.android.ugc.aweme.base.widget.SpacingItemDecoration;

public final class AwemeGridItemDecoration extends SpacingItemDecoration {
    public AwemeGridItemDecoration(int spacing) {
        super(3, spacing, false);
    }
}
