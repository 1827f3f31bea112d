/*
 * A text view for menu entries whose text is drawn bold while selected and regular otherwise.
 */
package com.ss.android.ugc.aweme.carplay.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class LeftMenuTextView extends AppCompatTextView {

  public LeftMenuTextView(Context context) {
    super(context);
  }

  public LeftMenuTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LeftMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setSelected(boolean selected) {
    MethodTracer.enter(16726L, "com.ss.android.ugc.aweme.carplay.view.LeftMenuTextView", "setSelected", false);
    super.setSelected(selected);
    // Fake bold thickens the strokes through the paint instead of swapping the typeface. It is set
    // on every call, so the bold state always matches the selected argument.
    getPaint().setFakeBoldText(selected);
    MethodTracer.exit(16726L, "com.ss.android.ugc.aweme.carplay.view.LeftMenuTextView", "setSelected", false);
  }
}
