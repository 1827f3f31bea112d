/*
 * Pauses the image pipeline while a RecyclerView settles after a fling, and resumes it in every
 * other scroll state; it works once added to a list as a scroll listener.
 */
package com.ss.android.ugc.aweme.framework.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Holds back image loading while a list flings and lets it go on once the list settles.
 */
public class RecyclerViewAttachment extends RecyclerView.OnScrollListener {
    /**
     * The context is neither kept nor used.
     */
    public RecyclerViewAttachment(Context context) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll changes are ignored until Fresco is initialized, because there is no image
        // pipeline to pause before then.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause();
        } else {
            // Dragging and idle both resume, so loading pauses only during the settle phase.
            Fresco.getImagePipeline().resume();
        }
    }
}
