/*
 * Connects an activity's lifecycle to captcha requests posted on the default EventBus. The
 * observer registers for events on create and unregisters on destroy, so captcha events arrive
 * only between those two points. A posted CaptchaPresenterBase is shown on the host at once when a
 * host is set. Otherwise it is kept together with a flag, and onResume shows it and then clears
 * both.
 */
package com.ss.android.ugc.aweme.main;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.captcha.CaptchaPresenterBase;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptchaLifeCycleObserver implements LifecycleObserver {
    AmeActivity host;
    private CaptchaPresenterBase pendingCaptcha;

    // Set when a captcha arrived without a host; it is shown on the next resume.
    boolean hasPendingCaptcha = false;

    public CaptchaLifeCycleObserver(AmeActivity ameActivity) {
        this.host = ameActivity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        MethodTracer.onMethodEnter(31489L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onCreate", false);
        EventBus.getDefault().register(this);
        MethodTracer.onMethodExit(31489L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onCreate", false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        MethodTracer.onMethodEnter(31525L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onResume", false);
        // Both the flag and the kept presenter must be set, and both are cleared after showing, so
        // a kept captcha is shown at most once.
        if (this.hasPendingCaptcha && this.pendingCaptcha != null) {
            this.pendingCaptcha.showCaptcha(this.host);
            this.pendingCaptcha = null;
            this.hasPendingCaptcha = false;
        }
        MethodTracer.onMethodExit(31525L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onResume", false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        MethodTracer.onMethodEnter(31532L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onDestroy", false);
        EventBus.getDefault().unregister(this);
        MethodTracer.onMethodExit(31532L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onDestroy", false);
    }

    /**
     * Delivered on the main thread, the same thread as the lifecycle callbacks that read the
     * pending fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CaptchaPresenterBase captchaPresenterBase) {
        MethodTracer.onMethodEnter(31570L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onEvent", false);
        // A null event is ignored and leaves any earlier pending captcha untouched.
        if (captchaPresenterBase != null) {
            if (this.host != null) {
                captchaPresenterBase.showCaptcha(this.host);
                this.pendingCaptcha = null;
                MethodTracer.onMethodExit(31570L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onEvent", false);
                return;
            }
            this.hasPendingCaptcha = true;
            // A later event that arrives with no host replaces an earlier kept captcha, so only
            // the latest one waits for resume.
            this.pendingCaptcha = captchaPresenterBase;
        }
        MethodTracer.onMethodExit(31570L, "com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver", "onEvent", false);
    }
}
