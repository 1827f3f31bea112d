package com.ss.android.ugc.aweme.captcha;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.base.activity.callback.ActivityCallback;

/**
 * Abstract base; subclasses receive AmeActivity callbacks and show their captcha on the given activity.
 */
public abstract class CaptchaPresenterBase implements ActivityCallback<AmeActivity> {
    public abstract void showCaptcha(AmeActivity activity);
}
