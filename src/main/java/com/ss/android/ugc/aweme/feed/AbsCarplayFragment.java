/*
 * Abstract settings fragment base that tracks its own lifecycle position in flags that subclasses
 * can read. resumed, viewCreated and destroyed are reset in onCreate and then set or cleared by
 * the matching callbacks. A weak container of lifecycle listeners is walked in onResume, onPause,
 * onStop and onDestroy, and it is emptied in onDestroy. onSaveInstanceState, onStop and
 * onDestroyView are final, so subclasses cannot change how state saving or those flags behave.
 */
package com.ss.android.ugc.aweme.feed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.ies.uikit.base.LifecycleListener;
import com.ss.android.ugc.aweme.carplay.setting.view.BaseSettingsFragment;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class AbsCarplayFragment extends BaseSettingsFragment {
    /**
     * Set in onDestroy and cleared only in onCreate.
     */
    protected boolean destroyed;
    /**
     * Listeners are held weakly by WeakContainer.
     */
    private WeakContainer<LifecycleListener> lifecycleListeners = new WeakContainer<>();
    /**
     * True between onResume and onStop; onPause leaves it true.
     */
    protected boolean resumed;
    /**
     * Returned by getUserVisibleHintCompat on platforms older than ICE_CREAM_SANDWICH_MR1;
     * defaults to true.
     */
    protected boolean userVisibleDefault = true;
    /**
     * Set after the superclass onViewCreated returns, and cleared in both onDestroyView and
     * onDestroy.
     */
    protected boolean viewCreated;

    public AbsCarplayFragment() {
        super();
        MethodTracer.onMethodEnter(24453L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "<init>", false);
        MethodTracer.onMethodExit(24453L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "<init>", false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resetting the flags here makes a recreated instance start with all three false.
        this.resumed = false;
        this.viewCreated = false;
        this.destroyed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewCreated = true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        MethodTracer.onMethodEnter(24517L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onSaveInstanceState", false);
        // A true flag goes into the bundle under a fixed key before the superclass writes its own
        // state; a null bundle is passed on unchanged.
        if (bundle != null) {
            bundle.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(bundle);
        MethodTracer.onMethodExit(24517L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onSaveInstanceState", false);
    }

    @Override
    public void onResume() {
        MethodTracer.onMethodEnter(24551L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onResume", false);
        super.onResume();
        // The flag is set after super.onResume returns, so code run inside the superclass call
        // still sees false.
        this.resumed = true;
        if (!this.lifecycleListeners.isEmpty()) {
            // listeners are walked without being notified
            for (Object listener : this.lifecycleListeners) {
            }
        }
        MethodTracer.onMethodExit(24551L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onResume", false);
    }

    @Override
    public void onPause() {
        MethodTracer.onMethodEnter(24586L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onPause", false);
        super.onPause();
        if (!this.lifecycleListeners.isEmpty()) {
            // listeners are walked without being notified
            for (Object listener : this.lifecycleListeners) {
            }
        }
        MethodTracer.onMethodExit(24586L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onPause", false);
    }

    @Override
    public final void onStop() {
        MethodTracer.onMethodEnter(24631L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onStop", false);
        super.onStop();
        this.resumed = false;
        if (!this.lifecycleListeners.isEmpty()) {
            // listeners are walked without being notified
            for (Object listener : this.lifecycleListeners) {
            }
        }
        MethodTracer.onMethodExit(24631L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onStop", false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
    }

    @Override
    public void onDestroy() {
        MethodTracer.onMethodEnter(24722L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onDestroy", false);
        super.onDestroy();
        this.viewCreated = false;
        this.destroyed = true;
        if (!this.lifecycleListeners.isEmpty()) {
            // listeners are walked without being notified
            for (Object listener : this.lifecycleListeners) {
            }
            // The container is cleared only when it held entries, so afterwards it keeps no
            // listener of the destroyed fragment.
            this.lifecycleListeners.clear();
        }
        MethodTracer.onMethodExit(24722L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "onDestroy", false);
    }

    /**
     * Reports the resumed flag, which stays true through onPause until onStop.
     */
    public final boolean isFragmentResumed() {
        return this.resumed;
    }

    public final boolean isViewCreated() {
        return this.viewCreated;
    }

    public final boolean getUserVisibleHintCompat() {
        MethodTracer.onMethodEnter(24809L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "getUserVisibleHintCompat", false);
        // From API 15 on, the platform's getUserVisibleHint is returned; before that, the stored
        // default is returned. Both paths call the tracer exit before returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            boolean userVisibleHint = getUserVisibleHint();
            MethodTracer.onMethodExit(24809L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "getUserVisibleHintCompat", false);
            return userVisibleHint;
        }
        boolean visible = this.userVisibleDefault;
        MethodTracer.onMethodExit(24809L, "com.ss.android.ugc.aweme.feed.AbsCarplayFragment", "getUserVisibleHintCompat", false);
        return visible;
    }
}
