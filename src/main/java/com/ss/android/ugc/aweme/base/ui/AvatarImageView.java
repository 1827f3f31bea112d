/*
 * A circular drawee image view for avatars that shows a default avatar drawable as its
 * placeholder. Its constructors only delegate, and init adds the placeholder to the hierarchy once
 * the parent's own setup is done.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AvatarImageView extends CircleImageView {
    public AvatarImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AvatarImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public AvatarImageView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    protected void init() {
        MethodTracer.enter(11090L, "com.ss.android.ugc.aweme.base.ui.AvatarImageView", "init", false);
        // The parent init runs first, then the default avatar drawable, cropped to fill, is
        // applied to the hierarchy it built.
        super.init();
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // CENTER_CROP scales the drawable to fill the view and crops what overflows, so a
        // non-square image still covers the whole circle.
        hierarchy.setPlaceholderImage(getResources().getDrawable(R.drawable.ic_img_signin_defaultavatar), ScalingUtils.ScaleType.CENTER_CROP);
        MethodTracer.exit(11090L, "com.ss.android.ugc.aweme.base.ui.AvatarImageView", "init", false);
    }
}
