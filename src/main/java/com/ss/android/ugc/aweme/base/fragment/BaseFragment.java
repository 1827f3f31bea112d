/*
 * Ties EventBus registration and view binding to the fragment lifecycle. Registration lasts from
 * onCreate to onDestroy, while binding lasts from onViewCreated to onDestroyView, so a fragment
 * whose view is recreated rebinds each time and stays on the bus throughout. Both registration
 * steps check isRegistered, so a subclass that registers on its own is not registered twice. The
 * static scan is shared with AmeSSActivity.
 */
package com.ss.android.ugc.aweme.base.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ss.android.ugc.aweme.analysis.Analysis;
import com.ss.android.ugc.aweme.analysis.HasAnalysis;
import com.ss.android.ugc.common.component.fragment.ComponentFragment;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The base of the app's fragments. A fragment that declares @Subscribe methods is on the default
 * EventBus from onCreate to onDestroy; its views are bound (ButterKnife) once created.
 */
public class BaseFragment extends ComponentFragment implements HasAnalysis {
    /** Set on resume while visible to the user; page fragments clear it on pause. */
    protected boolean isPageVisible;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws when asked to register an object twice, so the isRegistered check keeps
        // a second registration from failing.
        if (hasSubscriberMethods() && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is false for a pager page not yet shown, so such a fragment resumes
        // as not visible.
        isPageVisible = getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound view fields, so the fragment no longer holds its
            // destroyed views; the null check covers a teardown with no prior onViewCreated.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        // The fragment leaves the bus before super.onDestroy, so no event reaches it during the
        // rest of the teardown.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /** The view exists and the fragment is still in a live activity. */
    public boolean isViewValid() {
        FragmentActivity activity = getActivity();
        return isAdded() && getView() != null && activity != null && !activity.isFinishing();
    }

    /** onCreateView has returned a view that is not yet destroyed. */
    public boolean isViewReady() {
        return getView() != null;
    }

    public int getPageType() {
        return 0;
    }

    @Override
    public Analysis getAnalysis() {
        return null;
    }

    /** EventBus refuses a subscriber without @Subscribe methods, so only those are registered. */
    private boolean hasSubscriberMethods() {
        return hasSubscriberMethods(this);
    }

    /** Whether the object's class or a superclass declares @Subscribe methods. */
    public static boolean hasSubscriberMethods(Object subscriber) {
        // Walks up to Object, so a method declared only in a superclass counts: a fragment
        // extending one with an @Subscribe method returns true. The reflection runs on every call.
        for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
