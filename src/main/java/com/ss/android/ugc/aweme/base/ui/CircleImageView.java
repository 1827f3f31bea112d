package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.d.q;
import com.facebook.drawee.e.e_2;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Applies e_2 params and a q.b_2 value to the drawee hierarchy during init.
 */
public class CircleImageView extends AnimatedImageView {

    public CircleImageView(Context context, com.facebook.drawee.e.a_2 hierarchy) {
        super(context, hierarchy);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle, int width) {
        super(context, attrs, defStyle, width);
    }

    @Override
    protected void init() {
        MethodTracer.beginMethod(11221L, "com.ss.android.ugc.aweme.base.ui.CircleImageView", "init", false);
        // Base setup runs first, so these hierarchy settings are applied after it.
        super.init();
        e_2 roundingParams = new e_2();
        roundingParams.b = true;
        getHierarchy().a(roundingParams);
        getHierarchy().a(q.b_2.g_3);
        MethodTracer.endMethod(11221L, "com.ss.android.ugc.aweme.base.ui.CircleImageView", "init", false);
    }
}
