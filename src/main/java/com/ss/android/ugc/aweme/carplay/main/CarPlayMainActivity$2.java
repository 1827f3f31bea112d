/*
 * Handles the disfollow panel's dismiss request: it hides the video mask, then asks the owning
 * activity to leave disfollow mode, passing the flag through as given.
 */
package com.ss.android.ugc.aweme.carplay.main;

import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;

final class CarPlayMainActivity$2 implements DisFollowAwemeLayout.DisFollowListener {

    final CarPlayMainActivity host;

    CarPlayMainActivity$2(CarPlayMainActivity activity) {
      host = activity;
    }

    /**
     * on Disfollow Aweme Sure
     */
    @Override
    public final void onDismissRequested(boolean fromDisfollowUser) {
      AutoPlayManager.onVideoMaskHide();
      host.exitDisfollowMode(fromDisfollowUser);
    }
  }
