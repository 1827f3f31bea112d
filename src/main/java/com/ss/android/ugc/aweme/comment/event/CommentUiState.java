/*
 * Mutable holder that pairs an Activity with an enabled flag.
 */
package com.ss.android.ugc.aweme.comment.event;

import android.app.Activity;

public final class CommentUiState {

    public Activity activity;
    public boolean enabled;
}
