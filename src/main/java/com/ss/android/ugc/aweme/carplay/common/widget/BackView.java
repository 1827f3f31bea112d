/*
 * A horizontal back control that inflates an icon and a label into itself, can size the label from
 * the contentTextSize attribute and dims both when the app asks for dimmed icons. The
 * three-argument constructor reads that attribute before it calls init, which builds the children
 * and applies the size, so the field must be set before init runs.
 */
package com.ss.android.ugc.aweme.carplay.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class BackView extends LinearLayout {

    ImageView backIcon;
    TextView backText;
    float dimAlpha = 0.7f;
    private float contentTextSize = 0.0f;

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 down to here, so every instance
     * reads the styled attributes and runs init once.
     */
    public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(14636L, "com.ss.android.ugc.aweme.carplay.common.widget.BackView", "<init>", false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackView);
        if(null != a){
            // A missing attribute yields 0, which init takes as a signal to keep the text size
            // from the layout.
            contentTextSize = a.getDimension(R.styleable.BackView_contentTextSize, 0);
        }
        a.recycle();

        init(context);
        MethodTracer.exit(14636L, "com.ss.android.ugc.aweme.carplay.common.widget.BackView", "<init>", false);
    }

    private void init(Context context) {
        MethodTracer.enter(14643L, "com.ss.android.ugc.aweme.carplay.common.widget.BackView", "init", false);
        // attachToRoot is true, so the inflated views become direct children of this layout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_back, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        backIcon = findViewById(R.id.iv_back);
        backText = findViewById(R.id.tv_back);
        if (this.contentTextSize > 0.0f) {
            backText.setTextSize(this.contentTextSize);
        }

        // Icon and label get the same alpha, 0.7, so they stay visually matched.
        if (AppContext.shouldDimIcons()) {
            backIcon.setAlpha(dimAlpha);
            backText.setAlpha(dimAlpha);
        }
        MethodTracer.exit(14643L, "com.ss.android.ugc.aweme.carplay.common.widget.BackView", "init", false);
    }

}
