/*
 * An image view that is always exactly as tall as it is wide.
 */
package com.ss.android.ugc.aweme.carplay.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class SquareImageView extends AppCompatImageView {
  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    MethodTracer.enter(16733L, "com.ss.android.ugc.aweme.carplay.view.SquareImageView", "onMeasure", false);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The width comes from the normal measure pass and the height spec is overridden. A 300 px
    // measured width gives 300 x 300, even if the parent allowed less height.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    MethodTracer.exit(16733L, "com.ss.android.ugc.aweme.carplay.view.SquareImageView", "onMeasure", false);
  }
}
