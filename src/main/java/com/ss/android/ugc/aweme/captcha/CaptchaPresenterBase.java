package com.ss.android.ugc.aweme.captcha;

import com.ss.android.ugc.aweme.base.AmeActivity;
import com.ss.android.ugc.aweme.base.activity.callback.ActivityCallback;

/**
 * Abstract base with no members of its own; subclasses receive AmeActivity callbacks.
 */
public abstract class CaptchaPresenterBase implements ActivityCallback<AmeActivity> {
}
