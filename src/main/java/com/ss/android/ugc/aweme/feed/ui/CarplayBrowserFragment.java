/*
 * Creates a browser fragment that lays out one column and takes its target URL from the fragment
 * arguments. newInstance is the entry point: it stores the given string under "bundle_url" on a
 * fresh instance. onViewCreated defers to the base class between matching tracer enter and exit
 * calls.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.os.Bundle;
import android.view.View;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.carplay.browser.IESCarplayBrowserFragment;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportFinishedEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CarplayBrowserFragment extends IESCarplayBrowserFragment {
    public static CarplayBrowserFragment newInstance(String str) {
        MethodTracer.enter(32077L, "com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment", "getFragment", false);
        CarplayBrowserFragment carplayBrowserFragment = new CarplayBrowserFragment();
        Bundle bundle = new Bundle();
        // Arguments must be set before the fragment is added, so the URL goes into the fresh
        // instance's Bundle here; a null string is stored as given.
        bundle.putString("bundle_url", str);
        carplayBrowserFragment.setArguments(bundle);
        MethodTracer.exit(32077L, "com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment", "getFragment", false);
        return carplayBrowserFragment;
    }

    @Override
    public final int getSpanCount() {
        return 1;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        MethodTracer.enter(32094L, "com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment", "onViewCreated", false);
        super.onViewCreated(view, bundle);
        AwemeApplication.getApplication();
        MethodTracer.exit(32094L, "com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment", "onViewCreated", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(CarPlayReportFinishedEvent carPlayReportFinishedEvent) {
    }
}
