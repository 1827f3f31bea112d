/*
 * Passes each constructor straight to LoadingLayout and adds nothing, so subclasses still supply
 * the loading, empty and error views.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name some screens use for LoadingLayout.
 */
public abstract class AbstractLoadingLayout extends LoadingLayout {
    public AbstractLoadingLayout(Context context) {
        super(context);
    }

    public AbstractLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
