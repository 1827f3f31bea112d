/*
 * Exit listener for the ad mask: on exit it starts the aweme captured at construction again
 * through the shared player controller, then takes the menu fragment out of dis mode.
 */
package com.ss.android.ugc.aweme.carplay.main;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.ui.AdAwemeLayout;
import com.ss.android.ugc.aweme.player.controller.PlayerController;

final class CarPlayMainActivity$3 implements AdAwemeLayout.ExitListener {

    final CarPlayMainActivity host;
    final Aweme aweme;

    CarPlayMainActivity$3(CarPlayMainActivity activity, Aweme aweme) {
      host = activity;
      this.aweme = aweme;
    }

    @Override
    public final void onExit() {
      //退出回到推荐流视频
      PlayerController.INSTANCE.start(aweme);
      host.carplayMenuFragment.exitDisMode();
    }
  }
