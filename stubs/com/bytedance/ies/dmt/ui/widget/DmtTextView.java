// Stand-in for the DMT UI kit's text view: a plain support text view.
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DmtTextView extends AppCompatTextView {
    public DmtTextView(Context context) {
        super(context);
    }

    public DmtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DmtTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
