package com.ss.android.ugc.aweme.carplay.common.discovery;

import android.os.Bundle;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Base MVP fragment that tracks whether its view is created, whether it is resumed
 * and whether it has been destroyed.
 */
public abstract class CarPlayBasePresenter<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    protected boolean viewCreated;
    protected boolean destroyed;
    protected boolean resumed;

    /**
     * Clears all three flags, so an instance that passes through here again starts as not resumed,
     * not view-created and not destroyed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumed = false;
        viewCreated = false;
        destroyed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void onPause() {
        // Only resumed drops here; viewCreated stays true until onDestroyView or onDestroy runs.
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
        // This is the only place that sets destroyed, and only onCreate clears it.
        destroyed = true;
        resumed = false;
    }

    public final boolean isViewCreated() {
        return viewCreated;
    }
}
