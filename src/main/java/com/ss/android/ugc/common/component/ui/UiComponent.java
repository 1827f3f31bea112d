/*
 * attach stores the fragment that getFragment, getActivity and getContext read, and before attach
 * the latter two give null. Every lifecycle hook is empty here, so a subclass overrides only what
 * it uses.
 */
package com.ss.android.ugc.common.component.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A part of a fragment's screen. The fragment that registers it attaches itself and then hands on
 * each of its lifecycle calls, in the fragment's order.
 */
public abstract class UiComponent {
    private Fragment fragment;

    /**
     * A second call replaces the fragment; nothing clears it, so after onDestroy getFragment still
     * returns the old one.
     */
    public void attach(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** Null before attach and while the fragment is not added to an activity. */
    public Activity getActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    /**
     * Same rules as getActivity: null before attach, otherwise whatever the fragment reports.
     */
    public Context getContext() {
        return fragment == null ? null : fragment.getContext();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onHiddenChanged(boolean hidden) {
    }
}
