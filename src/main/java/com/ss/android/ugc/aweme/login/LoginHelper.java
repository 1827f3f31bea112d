/*
 * Keeps one static pending login action and runs its callback once the expected screen comes back.
 * The show methods record a target class, a callback and a type through initAction, then ask an
 * AmeActivity to show its login dialog. Later, onResume from an object whose class is exactly the
 * target class runs the callback and resets the action, remembering that object weakly. onDestroy
 * of that same object drops any callback still pending. Each new request overwrites the previous
 * one, so only the latest action can fire.
 */
package com.ss.android.ugc.aweme.login;

import android.app.Activity;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.ref.WeakReference;

public final class LoginHelper {
    /**
     * This is a single shared slot: it is created lazily by initAction and reused afterwards.
     */
    private static PendingAction pendingAction;
    /**
     * Holds the last object whose resume fired a callback. The weak reference does not keep that
     * object alive, and onDestroy compares it by identity.
     */
    private static WeakReference<Object> resumeTarget;

    public interface LoginCallback {
        void onAction();
    }

    public static final class PendingAction {
        public LoginCallback callback;
        public String tag;
        public Class<?> targetClass;
        /**
         * Type 1 is the only kind onResume fires. showLoginToastForClass records type 0, which
         * never triggers a callback.
         */
        public int type = 1;

        /**
         * Restores the defaults in place, so the same instance is reused for the next request.
         */
        public final void reset() {
            this.type = 1;
            this.targetClass = null;
            this.callback = null;
            this.tag = null;
        }
    }

    public static void onResume(Object obj) {
        MethodTracer.enter(31556L, "com.ss.android.ugc.aweme.login.LoginHelper", "onResume", false);
        // Every condition must hold. The class match is exact, so a subclass of the target class
        // does not fire. obj.getClass() is only evaluated after the action, type and callback
        // checks pass.
        if (!(pendingAction == null || pendingAction.type != 1 || pendingAction.callback == null || pendingAction.targetClass != obj.getClass())) {
            resumeTarget = new WeakReference<>(obj);
            // The callback runs before the reset. If the callback itself starts a new login
            // action, the reset that follows clears it.
            pendingAction.callback.onAction();
            pendingAction.reset();
        }
        MethodTracer.exit(31556L, "com.ss.android.ugc.aweme.login.LoginHelper", "onResume", false);
    }

    public static void onDestroy(Object obj) {
        MethodTracer.enter(31578L, "com.ss.android.ugc.aweme.login.LoginHelper", "onDestroy", false);
        // Matches only when the destroyed object is the one that last fired through onResume. Only
        // the callback is cleared; the target class and type stay as they are.
        if (!(pendingAction == null || pendingAction.callback == null || resumeTarget == null || resumeTarget.get() != obj)) {
            pendingAction.callback = null;
        }
        MethodTracer.exit(31578L, "com.ss.android.ugc.aweme.login.LoginHelper", "onDestroy", false);
    }

    /**
     * Fully replaces any earlier pending action; nothing from a previous request survives.
     */
    private static void initAction(Class<?> cls, LoginCallback loginCallback, String str, int i) {
        MethodTracer.enter(31630L, "com.ss.android.ugc.aweme.login.LoginHelper", "initAction", false);
        if (pendingAction == null) {
            pendingAction = new PendingAction();
        } else {
            pendingAction.reset();
        }
        pendingAction.type = i;
        pendingAction.targetClass = cls;
        pendingAction.tag = str;
        pendingAction.callback = loginCallback;
        MethodTracer.exit(31630L, "com.ss.android.ugc.aweme.login.LoginHelper", "initAction", false);
    }

    public static void showLoginToast(Activity activity) {
        MethodTracer.enter(31647L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        // Records a type-1 action with no class or callback, so onResume can never fire it. The
        // only effect beyond the dialog is clearing any earlier pending action.
        showLoginDialogFor(activity, null, null, null, 1);
        MethodTracer.exit(31647L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
    }

    public static void showLoginToastWithCallback(Activity activity, Class<?> cls, LoginCallback loginCallback) {
        MethodTracer.enter(31679L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        // Unlike showLoginToast, this path records nothing and shows no dialog when any argument
        // is null.
        showLoginToastIfReady(activity, cls, loginCallback, false);
        MethodTracer.exit(31679L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
    }

    private static void showLoginToastIfReady(Activity activity, Class<?> cls, LoginCallback loginCallback, boolean z) {
        MethodTracer.enter(31708L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        if (activity == null || cls == null || loginCallback == null) {
            MethodTracer.exit(31708L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
            return;
        }
        showLoginDialogFor(activity, cls, loginCallback, null, 1);
        MethodTracer.exit(31708L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
    }

    public static void showLoginToastForClass(Activity activity, Class<?> cls) {
        MethodTracer.enter(31735L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        if (activity == null || cls == null) {
            MethodTracer.exit(31735L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
            return;
        }
        // Records the class with type 0 and no callback, so the resulting action can never fire.
        showLoginDialogFor(activity, cls, null, null, 0);
        MethodTracer.exit(31735L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
    }

    private static void showLoginDialogFor(Activity activity, Class<?> cls, LoginCallback loginCallback, String str, int i) {
        MethodTracer.enter(31779L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        // The action is recorded before the activity check, so it is still set even when the
        // activity is not an AmeActivity and no dialog appears. The tag is always stored as null.
        initAction(cls, loginCallback, null, i);
        if (activity instanceof AmeActivity) {
            ((AmeActivity) activity).showLoginDialog();
        }
        MethodTracer.exit(31779L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
    }

    /**
     * Uses the current top activity and leaves the pending action untouched. It returns true only
     * when a dialog was actually requested.
     */
    public static boolean tryShowLoginDialog() {
        MethodTracer.enter(31803L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        Activity activity = ActivityMonitor.getInstance().getTopActivity();
        if (activity == null || !(activity instanceof AmeActivity)) {
            MethodTracer.exit(31803L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
            return false;
        }
        ((AmeActivity) activity).showLoginDialog();
        MethodTracer.exit(31803L, "com.ss.android.ugc.aweme.login.LoginHelper", "showLoginToast", false);
        return true;
    }
}
