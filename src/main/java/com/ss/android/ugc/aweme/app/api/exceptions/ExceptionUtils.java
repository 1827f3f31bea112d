/*
 * Shows the user a message for a failed request. The two-argument form does nothing while
 * CarplayActivityLifeCycle.isBackground is set, and otherwise delegates with the generic
 * unknown-error string. The three-argument form picks exactly one outcome in a fixed priority
 * order. For an ApiServerException that order is codes 2155 and 1001, then the server prompt, then
 * the error message, then codes 8 and 100, then the default. Any other exception is logged at
 * debug level and gets the default toast.
 */
package com.ss.android.ugc.aweme.app.api.exceptions;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.a.a_2;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.CarplayActivityLifeCycle;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.rhea.d.d_2;

public final class ExceptionUtils {
    public static void handleException(Context context, Exception e) {
        d_2.a(7599L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
        // Only the two-argument form checks the background flag, so callers using the
        // three-argument form get toasts even in the background.
        if (CarplayActivityLifeCycle.isBackground) {
            d_2.b(7599L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
            return;
        }
        handleException(context, e, R.string.ss_error_unknown);
        d_2.b(7599L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
    }

    public static void handleException(Context context, Exception e, int defaultMsgResId) {
        d_2.a(7614L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
        if (e instanceof ApiServerException) {
            ApiServerException apiException = (ApiServerException) e;
            // Error code 2155 is silently ignored, with no toast or dialog.
            if (apiException.getErrorCode() == 2155) {
                d_2.b(7614L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
                return;
            } else if (apiException.getErrorCode() == 1001) {
                try {
                    // For code 1001 a dialog shows the server message, a comma and a local string,
                    // and any exception while building or showing it is swallowed.
                    a_2.a(context).b(apiException.getErrorMsg() + "," + context.getString(R.string.msg_phone_binded_to_another_account)).a(R.string.ok, null).a();
                } catch (Exception e2) {
                    d_2.c(7614L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
                }
                d_2.b(7614L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
                return;
            } else if (!TextUtils.isEmpty(apiException.getPrompt())) {
                ToastUtils.showToast(context, apiException.getPrompt());
            } else if (!TextUtils.isEmpty(apiException.getErrorMsg())) {
                ToastUtils.showToast(context, apiException.getErrorMsg());
            } else if (apiException.getErrorCode() == 8) {
                // The not-logged-in toast appears only when the login dialog could not be shown.
                if (!LoginHelper.tryShowLoginDialog()) {
                    ToastUtils.showToast(context, R.string.user_not_login);
                }
            } else if (apiException.getErrorCode() == 100) {
                ToastUtils.showToast(context, R.string.comment_dupliacted);
            } else {
                ToastUtils.showToast(context, defaultMsgResId);
            }
        } else {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d("ExceptionUtils", String.valueOf(e.getMessage()));
            ToastUtils.showToast(context, defaultMsgResId);
        }
        d_2.b(7614L, "com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils", "handleException", false);
    }
}
