/*
 * An image view whose image, background and foreground drawables are marked auto-mirrored, so they
 * flip horizontally in right-to-left layouts. The one- and two-argument constructors pass through
 * to the three-argument one with null attributes and style 0. That constructor marks the drawables
 * loaded from XML. The setBackground and setImageDrawable overrides mark drawables set later.
 */
package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class AutoRTLImageView extends AppCompatImageView {

	public AutoRTLImageView(Context context) {
		this(context, null);
	}

	public AutoRTLImageView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public AutoRTLImageView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		MethodTracer.enter(29920L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "<init>", false);
		MethodTracer.enter(30000L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "init", false);
		// Drawable.setAutoMirrored exists from API 19 (KITKAT), so older devices skip the marking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Drawable drawable = getDrawable();
			Drawable background = getBackground();
			Drawable foreground = null;
			// View.getForeground exists only from API 23 (M), so the foreground stays null below
			// that level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				foreground = getForeground();
			}
			if (drawable != null) {
				drawable.setAutoMirrored(true);
			}
			if (background != null) {
				background.setAutoMirrored(true);
			}
			if (foreground != null) {
				foreground.setAutoMirrored(true);
			}
		}
		MethodTracer.exit(30000L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "init", false);
		MethodTracer.exit(29920L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "<init>", false);
	}

	@Override
	public void setBackground(Drawable drawable) {
		MethodTracer.enter(30026L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "setBackground", false);
		// The superclass is called first so the view installs the drawable, then the drawable is
		// marked. A null background is passed through unmarked.
		super.setBackground(drawable);
		if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			drawable.setAutoMirrored(true);
		}
		MethodTracer.exit(30026L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "setBackground", false);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		MethodTracer.enter(30062L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "setImageDrawable", false);
		// Marks the same Drawable object that was passed in, so any other view sharing it is
		// mirrored too.
		super.setImageDrawable(drawable);
		if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			drawable.setAutoMirrored(true);
		}
		MethodTracer.exit(30062L, "com.ss.android.ugc.aweme.views.AutoRTLImageView", "setImageDrawable", false);
	}
}
