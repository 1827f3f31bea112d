/*
 * Records the arguments of each request before passing it to the base presenter. Once a captcha is
 * passed, sendRequestAfterCaptcha can replay the same request. Unbinding the view drops the
 * recorded arguments.
 */
package com.ss.android.ugc.aweme.captcha;

import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.common.BaseView;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseCaptchaPresenter<T extends RequestTask<?>, K extends BaseView> extends BasePresenter<T, K> {
    private List<Object> pendingArgs;

    @Override
    public boolean sendRequest(Object... objs) {
        MethodTracer.enter(13635L, "com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter", "sendRequest",
                false);
        // A fresh list on every call keeps the recorded arguments matched to the latest request,
        // whether or not the base presenter accepts it.
        pendingArgs = new ArrayList<>();
        Collections.addAll(pendingArgs, objs);
        boolean result = super.sendRequest(objs);
        MethodTracer.exit(13635L, "com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter", "sendRequest",
                false);
        return result;
    }

    // Re-sends the last request with its original arguments.
    public final void sendRequestAfterCaptcha() {
        MethodTracer.enter(13637L, "com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter",
                "sendRequestAfterCaptcha", false);
        // Nothing has been recorded yet, or the view was unbound, so there is no request to
        // replay.
        if (pendingArgs == null) {
            MethodTracer.exit(13637L, "com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter",
                    "sendRequestAfterCaptcha", false);
            return;
        }
        sendRequest(pendingArgs.toArray());
        MethodTracer.exit(13637L, "com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter",
                "sendRequestAfterCaptcha", false);
    }

    @Override
    public void unbindView() {
        super.unbindView();

        // Cleared after unbinding so that a later replay returns without sending anything.
        pendingArgs = null;
    }
}
