/*
 * Component-based activity base that registers a single login component and exposes it to
 * subclasses. Between onResume and onPause it publishes itself as the current activity in
 * ActivityMonitor, clearing it on pause. Exceptions thrown while applying a theme are caught and
 * reported only to the method tracer.
 */
package com.ss.android.ugc.aweme.base;

import android.util.SparseArray;

import com.ss.android.ugc.aweme.analysis.HasAnalysis;
import com.ss.android.ugc.aweme.base.component.ActivityComponent;
import com.ss.android.ugc.aweme.base.component.LoginActivityComponent;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.common.component.core.BaseComponentActivity;
import com.ss.android.ugc.common.component.core.Component;
import com.ss.android.ugc.rhea.trace.MethodTracer;

abstract class AmeBaseComponentActivity extends BaseComponentActivity implements HasAnalysis {

    /**
     * Null until registerComponents runs; AmeActivity.showLoginDialog relies on that null to skip
     * the login request.
     */
    private ActivityComponent mLoginComponent;

    @Override
    public SparseArray<Component> registerComponents() {
        MethodTracer.onEnter(8058L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity",
                "registerComponents", false);
        SparseArray<Component> sparseArray = new SparseArray<>();
        // Each call creates a fresh component and overwrites the field, so the field always points
        // to the one in the most recently returned array.
        mLoginComponent = new LoginActivityComponent();
        // The array is keyed by the component's own key, so registering another component with the
        // same key would replace this entry.
        sparseArray.put(mLoginComponent.getComponentKey(), mLoginComponent);
        MethodTracer.onExit(8058L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity",
                "registerComponents", false);
        return sparseArray;
    }

    public ActivityComponent getLoginComponent() {
        return mLoginComponent;
    }

    @Override
    public void onResume() {
        MethodTracer.onEnter(8061L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "onResume",
                false);
        // Set before super.onResume so that code running during the resume already sees this
        // activity as current.
        ActivityMonitor.getInstance().setCurrentActivity(this);
        super.onResume();
        MethodTracer.onExit(8061L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "onResume",
                false);
    }

    @Override
    public void onPause() {
        MethodTracer.onEnter(8064L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "onPause",
                false);
        super.onPause();
        // Cleared after super.onPause, leaving no current activity until the next one resumes.
        ActivityMonitor.getInstance().setCurrentActivity(null);
        MethodTracer.onExit(8064L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "onPause",
                false);
    }

    @Override
    public void setTheme(int style) {
        MethodTracer.onEnter(8066L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "setTheme",
                false);
        // Any exception from the framework's setTheme is swallowed and reported to the tracer, so
        // callers always return normally.
        try {
            super.setTheme(style);
        } catch (Exception e) {
            MethodTracer.onCatch(8066L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "setTheme",
                    false);
        }
        MethodTracer.onExit(8066L, "com.ss.android.ugc.aweme.base.AmeBaseComponentActivity", "setTheme",
                false);
    }
}
