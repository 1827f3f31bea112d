// Stand-in for the UI kit's FullscreenVideoFrame: a web video's fullscreen frame; back while shown tells the listener.
package com.bytedance.ies.uikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class FullscreenVideoFrame extends FrameLayout {
    public interface Listener {
        void onHideFullscreenVideoFrame();
    }

    private Listener listener;

    public FullscreenVideoFrame(Context context) {
        super(context);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onHideFullscreenVideoFrame();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
