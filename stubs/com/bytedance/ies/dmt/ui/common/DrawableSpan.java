// Stand-in for the DMT UI kit's drawable span: draws the given drawable (with the bounds its caller set) in place of
// the spanned text.
package com.bytedance.ies.dmt.ui.common;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableSpan extends ImageSpan {
    public DrawableSpan(Drawable drawable) {
        super(drawable, ALIGN_BOTTOM);
    }
}
