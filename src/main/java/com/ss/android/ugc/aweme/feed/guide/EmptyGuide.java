/*
 * Inflates empty_guide_layout in the constructor and exposes its root as emptyView; because no
 * parent is passed, the root's own layout parameters from the XML are not applied until a caller
 * adds it to a parent.
 */
package com.ss.android.ugc.aweme.feed.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class EmptyGuide {
    public static final String TAG = EmptyGuide.class.getSimpleName();

    private Context context;
    public View emptyView;

    public EmptyGuide(Context context) {
        MethodTracer.enter(32373L, "com.ss.android.ugc.aweme.feed.guide.EmptyGuide", "<init>", false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_guide_layout, null);
        this.context = context;
        MethodTracer.exit(32373L, "com.ss.android.ugc.aweme.feed.guide.EmptyGuide", "<init>", false);
    }
}
