/*
 * Next-item listener for the ad mask: the menu fragment leaves dis mode first, and then an
 * AdExitEvent is posted on the default EventBus.
 */
package com.ss.android.ugc.aweme.carplay.main;

import com.ss.android.ugc.aweme.feed.event.AdExitEvent;
import com.ss.android.ugc.aweme.feed.ui.AdAwemeLayout;

import org.greenrobot.eventbus.EventBus;

final class CarPlayMainActivity$4 implements AdAwemeLayout.NextItemListener {

    final CarPlayMainActivity host;

    CarPlayMainActivity$4(CarPlayMainActivity activity) {
      host = activity;
    }

    @Override
    public final void onNextItem() {
      //切换下一条
      host.carplayMenuFragment.exitDisMode();
      EventBus.getDefault().post(new AdExitEvent());
    }
  }
