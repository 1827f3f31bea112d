/*
 * Implements the Keyframes drawable's end-of-animation callback over a queue of views: each time
 * an animation ends, the oldest view is dropped from the front of the list.
 */
package com.ss.android.ugc.aweme.anim;

import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.LinkedList;

public class KeyFrameOnAnimationEndListener<T extends
        View> implements com.facebook.keyframes.KeyframesDrawable.OnAnimationEnd {
    private LinkedList<T> views;

    public KeyFrameOnAnimationEndListener() {
        MethodTracer.enter(6460L, "com.ss.android.ugc.aweme.anim.KeyFrameOnAnimationEndListener", "<init>", false);
        views = new LinkedList<>();
        views = new LinkedList<>();
        MethodTracer.exit(6460L, "com.ss.android.ugc.aweme.anim.KeyFrameOnAnimationEndListener", "<init>", false);
    }


    @Override
    public void onAnimationEnd() {
        MethodTracer.enter(6463L, "com.ss.android.ugc.aweme.anim.KeyFrameOnAnimationEndListener", "onAnimationEnd",
                false);
        // Skipping an empty list avoids the NoSuchElementException that LinkedList.removeFirst
        // throws when there is nothing to remove.
        if (views != null && views.size() > 0) {
            views.removeFirst();
        }
        MethodTracer.exit(6463L, "com.ss.android.ugc.aweme.anim.KeyFrameOnAnimationEndListener", "onAnimationEnd",
                false);
    }

}
