/*
 * Presenter joining LikeModel and DiggView. Success updates the aweme held by AwemeManager before
 * telling the view, and failure goes straight to the view.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import android.support.v4.util.Pair;

import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.Statistics;

/**
 * Sends likes and unlikes. On success the shared aweme takes the new like state and count before the
 * view hears of it.
 */
public final class LikePresenter extends BasePresenter<LikeModel, DiggView> {

    /**
     * The action of the last request: 1 like, 0 unlike.
     */
    public int getLikeAction() {
        // Also 0 when no model is set.
        return model == null ? 0 : model.likeAction;
    }

    @Override
    public void onSuccess() {
        if (model == null) {
            return;
        }
        Pair<String, Integer> status = model.getData();
        if (status != null) {
            Aweme aweme = AwemeManager.getInstance().getAwemeById(status.first);
            // A missing action counts as 0, an unlike.
            int digg = status.second == null ? 0 : status.second;
            // Only a real change is applied, so a repeated success for the same state never counts
            // twice.
            if (aweme != null && aweme.getUserDigg() != digg) {
                aweme.setUserDigg(digg);
                Statistics statistics = aweme.getStatistics();
                if (statistics != null) {
                    // A like adds 1 and an unlike subtracts 1, never below 0: 10 becomes 11 on a
                    // like, and 0 stays 0 on an unlike.
                    statistics.setDiggCount(Math.max(0, statistics.getDiggCount() + (digg == 1 ? 1 : -1)));
                }
            }
        }
        // The view hears of success even when status is null or the aweme is not in AwemeManager.
        if (view != null) {
            view.onItemDiggSuccess(status);
        }
    }

    @Override
    public void onFailed(Exception e) {
        if (view != null) {
            view.onItemDiggFailed(e);
        }
    }
}
