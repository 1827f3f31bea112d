/*
 * Presenter joining DislikeModel and DiggView; only success is handled here.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.ugc.aweme.common.BasePresenter;

/**
 * Sends a dislike; on success the view drops the item (onPlayError with its aid).
 */
public final class DislikePresenter extends BasePresenter<DislikeModel, DiggView> {

    @Override
    public void onSuccess() {
        // Either side may be gone by the time the answer arrives, and then nothing is called.
        if (view != null && model != null) {
            view.onPlayError(model.getData());
        }
    }
}
