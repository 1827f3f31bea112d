/*
 * Callback for an action of the given type on an aweme's view.
 */
package com.ss.android.ugc.aweme.challenge;

import android.view.View;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public interface OnAwemeActionListener {
    void onAwemeAction(View view, Aweme aweme, String type);
}
