/*
 * Decides from a failed request whether a captcha is needed and shows a confirm dialog. The dialog
 * hands its two outcomes back to the caller as callbacks, for example to replay a request or to
 * give up.
 */
package com.ss.android.ugc.aweme.captcha.util;

import android.app.AlertDialog;
import android.content.Context;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CaptchaHelper {
    public static boolean shouldDoCaptcha(Exception ex) {
        MethodTracer.enter(13824L, "com.ss.android.ugc.aweme.captcha.util.CaptchaHelper", "shouldDoCaptcha", false);
        // A null exception, or one that is not an ApiException, fails this check and yields false.
        if (ex instanceof ApiException) {
            ApiException apiException = (ApiException) ex;
            // Error code 2155 asks the client to pass a captcha.
            if (apiException.getErrorCode() == 2155) {
                MethodTracer.exit(13824L, "com.ss.android.ugc.aweme.captcha.util.CaptchaHelper", "shouldDoCaptcha",
                        false);
                return true;
            }
        }
        MethodTracer.exit(13824L, "com.ss.android.ugc.aweme.captcha.util.CaptchaHelper", "shouldDoCaptcha", false);
        return false;
    }

    /**
     * The verification prompt: confirming once the check is passed calls onPassed, cancelling
     * calls onCancelled.
     */
    public static void showCaptcha(Context context, Runnable onPassed, Runnable onCancelled) {
        // Nothing keeps a reference to the dialog, so the two callbacks are the caller's only way
        // to learn the outcome.
        new AlertDialog.Builder(context)
                .setMessage(R.string.captcha_verify_tips)
                .setPositiveButton(R.string.captcha_verify, (dialog, which) -> onPassed.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancelled.run())
                .setOnCancelListener(dialog -> onCancelled.run())
                .show();
    }
}
