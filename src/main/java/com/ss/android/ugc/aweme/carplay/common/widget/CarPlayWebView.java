/*
 * A web view that passes each of its three constructors straight to SSWebView and overrides
 * setOverScrollMode only to call the parent, so it behaves like the parent.
 */
package com.ss.android.ugc.aweme.carplay.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ss.android.newmedia.ui.webview.SSWebView;

public class CarPlayWebView extends SSWebView {

    public CarPlayWebView(Context context) {
        super(context);
    }

    public CarPlayWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarPlayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
    }
}
