/*
 * An avatar view that puts a border around the rounded image: 1dp wide, with 1dp padding, in
 * avatar_border_color. Callers can change the border colour and width later. Each change edits the
 * hierarchy's current RoundingParams object and then hands it back through setRoundingParams. init
 * is final, so a further subclass cannot change the order in which the parent placeholder and the
 * border are set up.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.bytedance.common.utility.ToastUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AvatarWithBorderView extends AvatarImageView {
    public AvatarWithBorderView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public AvatarWithBorderView(Context context) {
        super(context);
    }

    public AvatarWithBorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AvatarWithBorderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public AvatarWithBorderView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    protected final void init() {
        MethodTracer.enter(11155L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "init", false);
        // The parent's init must run first, so that the placeholder and any rounding params are in
        // place before the border is applied on top.
        super.init();
        // With no rounding params, init and both setters do nothing and raise no error. The
        // hierarchy applies changed params only when they are set again.
        if (getHierarchy().getRoundingParams() != null) {
            getHierarchy().getRoundingParams().setBorderWidth(ToastUtils.dip2Px(getContext(), 1.0f));
            getHierarchy().getRoundingParams().setBorderColor(getResources().getColor(R.color.avatar_border_color));
            getHierarchy().getRoundingParams().setPadding(ToastUtils.dip2Px(getContext(), 1.0f));
            getHierarchy().setRoundingParams(getHierarchy().getRoundingParams());
        }
        MethodTracer.exit(11155L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "init", false);
    }

    public void setBorderColor(int i) {
        MethodTracer.enter(11157L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "setBorderColor", false);
        if (getHierarchy().getRoundingParams() != null) {
            // Takes a colour resource id rather than a colour value, and resolves it against the
            // current context before storing it; border width and padding keep their earlier
            // values.
            getHierarchy().getRoundingParams().setBorderColor(ContextCompat.getColor(getContext(), i));
            getHierarchy().setRoundingParams(getHierarchy().getRoundingParams());
        }
        MethodTracer.exit(11157L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "setBorderColor", false);
    }

    public void setBorderWidth(int i) {
        MethodTracer.enter(11160L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "setBorderWidth", false);
        if (getHierarchy().getRoundingParams() != null) {
            // The int is treated as a dp amount, like the 1.0f that init passes, so callers give
            // the same unit in both places; the padding stays as init set it.
            getHierarchy().getRoundingParams().setBorderWidth(ToastUtils.dip2Px(getContext(), i));
            getHierarchy().setRoundingParams(getHierarchy().getRoundingParams());
        }
        MethodTracer.exit(11160L, "com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView", "setBorderWidth", false);
    }
}
