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
    public void a(Bundle bundle) {
        super.a(bundle);
        resumed = false;
        viewCreated = false;
        destroyed = false;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void w() {
        super.w();
        resumed = true;
    }

    @Override
    public final void c() {
        // Only resumed drops here; viewCreated stays true until g or C_ runs.
        super.c();
        resumed = false;
    }

    @Override
    public void g() {
        super.g();
        viewCreated = false;
        resumed = false;
    }

    @Override
    public void C_() {
        super.C_();
        viewCreated = false;
        // This is the only place that sets destroyed, and only a(Bundle) clears it.
        destroyed = true;
        resumed = false;
    }

    public final boolean isResumed() {
        return resumed;
    }

    public final boolean isViewCreated() {
        return viewCreated;
    }
}
