/*
 * Panels share one lifecycle core here. attach and onViewCreated record the host activity,
 * onViewCreated binds the views and joins the default EventBus, and onDestroyView undoes both. The
 * resumed and viewValid flags, kept by these callbacks, back isViewValid and isActive, which
 * callers check before touching views.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ss.android.ugc.common.component.ui.UiComponent;

import org.greenrobot.eventbus.EventBus;

/**
 * A part of a fragment's screen with its own views and events: the fragment registers it as a
 * component (which attaches it), calls onViewCreated with its view and onDestroyView, and hands on the
 * rest of its lifecycle. The panel's views are bound from the fragment's view, and the panel is on the
 * default EventBus while its view exists.
 */
public abstract class BaseFragmentPanel extends UiComponent {
    /**
     * Simple name of the runtime subclass, so each panel logs under its own name.
     */
    protected String logTag = getClass().getSimpleName();

    public Fragment mFragment;
    /**
     * mActivity, activity and context are always set together by setActivity, so they hold the
     * same host.
     */
    public Activity mActivity;
    public Activity activity;
    public Context context;

    /** Whether the fragment is shown to the user (its tab is the current one). */
    public boolean userVisibleHint = true;
    /** Whether the panel follows the shared player while started. */
    protected boolean mListenPlayer = true;

    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bindings exactly
     * once.
     */
    private Unbinder unbinder;
    private boolean viewValid;
    private boolean resumed;

    @Override
    public void attach(Fragment fragment) {
        super.attach(fragment);
        mFragment = fragment;
        // The fragment may have no activity yet at attach time; onViewCreated fills it in then.
        if (fragment.getActivity() != null) {
            setActivity(fragment.getActivity());
        }
    }

    private void setActivity(Activity host) {
        mActivity = host;
        activity = host;
        context = host;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment's activity wins. The view's context is used only when it is itself an
        // Activity; otherwise the fields keep their earlier value.
        if (mFragment != null && mFragment.getActivity() != null) {
            setActivity(mFragment.getActivity());
        } else if (view.getContext() instanceof Activity) {
            setActivity((Activity) view.getContext());
        }
        // Binding comes before viewValid turns true, so no check passes while the bound fields are
        // still null.
        unbinder = ButterKnife.bind(this, view);
        viewValid = true;
        // greenrobot's register throws for a subscriber that is already registered, so a repeated
        // onViewCreated is guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so isViewValid is already false while the rest of the teardown runs.
        viewValid = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it keeps a second onDestroyView from calling unbind again, which the
            // bindings answer with an IllegalStateException.
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleHint = isVisibleToUser;
    }

    /** The panel's views exist and its fragment is in a live activity. */
    public boolean isViewValid() {
        // All five conditions must hold; for example, a panel whose activity is finishing reports
        // false even while its views exist.
        return viewValid && mFragment != null && mFragment.isAdded() && mActivity != null && !mActivity.isFinishing();
    }

    /** The views exist and the fragment is resumed. */
    public boolean isActive() {
        return isViewValid() && resumed;
    }

    /** The fragment still shows the panel's views, resumed or not. */
    public boolean isFragmentActive() {
        return isViewValid();
    }

    public FragmentManager getFragmentManager() {
        return mFragment == null ? null : mFragment.getFragmentManager();
    }

    public Fragment hostFragment() {
        return mFragment;
    }

    /**
     * Throws, and never returns null, when neither attach nor onViewCreated found an activity.
     */
    public Context requireContext() {
        if (context == null) {
            throw new IllegalStateException("Panel " + this + " not attached to a context.");
        }
        return context;
    }

    /** Whether a single tap hides the item's overlay (clean mode) instead of pausing. */
    public boolean needCleanMode() {
        return false;
    }

    /** 1 for the video list panels. */
    protected abstract int getFragmentType();
}
