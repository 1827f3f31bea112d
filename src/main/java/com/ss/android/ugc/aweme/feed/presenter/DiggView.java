package com.ss.android.ugc.aweme.feed.presenter;

import android.support.v4.util.Pair;

import com.ss.android.ugc.aweme.common.BaseView;

/**
 * Result of a like or unlike: the aid and the action (1 like, 0 unlike), or the error.
 */
public interface DiggView extends BaseView {
    void onItemDiggSuccess(Pair<String, Integer> status);

    void onItemDiggFailed(Exception e);
}
