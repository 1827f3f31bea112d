/*
 * Gives browser fragments shared state that subclasses read. The progress flag is on by default,
 * and the page listener is set from outside. It also supplies defaults that subclasses can
 * override: a single column and a handleMsg that ignores every message.
 */
package com.ss.android.ugc.aweme.carplay.browser;

import android.os.Message;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * Base of the in-app browser pages: whether the page shows its load progress bar, and the listener
 * told when a page starts, finishes or fails to load.
 */
public abstract class AbsCarplayBrowserFragment extends Fragment implements WeakHandler.IHandler {
    /**
     * Told about the main page's load: started, finished, or failed with an error.
     */
    public interface PageListener {
        void onPageStarted();

        void onPageFinished();

        void onPageReceivedError();
    }

    /**
     * True shows the progress bar while a page loads.
     */
    protected boolean showLoadingProgress = true;

    /**
     * Null until setPageListener is called; passing null clears it again.
     */
    protected PageListener pageLoadListener;

    public void setPageListener(PageListener listener) {
        this.pageLoadListener = listener;
    }

    /**
     * Columns of the page's content; one unless a page says otherwise.
     */
    public int getSpanCount() {
        // Subclasses return their own count when the page's content uses more columns.
        return 1;
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
