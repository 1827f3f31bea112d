/*
 * View side of the like and dislike presenters, which call these methods after their requests
 * finish.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import android.support.v4.util.Pair;

import com.ss.android.ugc.aweme.common.BaseView;

/**
 * The item actions' results: a like or unlike (the aid and the action, 1 like, 0 unlike, or the
 * error), and a dislike that went through (onPlayError with the aid), after which the item is dropped.
 */
public interface DiggView extends BaseView {
    /**
     * status may be null, because LikePresenter passes the model's data as it is.
     */
    void onItemDiggSuccess(Pair<String, Integer> status);

    void onItemDiggFailed(Exception e);

    void onPlayError(String aid);
}
