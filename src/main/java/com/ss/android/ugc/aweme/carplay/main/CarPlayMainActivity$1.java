/*
 * Forwards the dislike panel's confirm to the owning activity: the video mask is hidden first,
 * then the activity leaves dislike mode with the flag passed unchanged.
 */
package com.ss.android.ugc.aweme.carplay.main;

import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;

final class CarPlayMainActivity$1 implements DisLikeAwemeLayout.OnDislikeListener {

    final CarPlayMainActivity host;

    CarPlayMainActivity$1(CarPlayMainActivity activity) {
      host = activity;
    }

    /**
     * on Dislike Aweme Sure
     */
    @Override
    public final void onDislike(boolean fromDislikeUser) {
      AutoPlayManager.onVideoMaskHide();
      host.exitDislikeMode(fromDislikeUser);
    }
  }
