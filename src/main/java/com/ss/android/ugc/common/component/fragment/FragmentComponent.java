package com.ss.android.ugc.common.component.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * A screen part that works for one fragment: attach gives it the fragment, and through it the
 * activity and context.
 */
public class FragmentComponent extends UiComponent {
    private Fragment fragment;

    public void attach(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        return fragment == null ? null : fragment.getActivity();
    }

    public Context getContext() {
        return fragment == null ? null : fragment.getContext();
    }
}
