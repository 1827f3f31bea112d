/*
 * setChecked stores the flag and mirrors it into the view's selected state, which a selector
 * drawable follows; writing the public field directly leaves the selected state unchanged.
 */
package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An on/off switch drawn as an icon: the checked state selects the icon's drawable state.
 */
public class SwitchIconCheckedView extends AppCompatImageView {
    public boolean checked;

    public SwitchIconCheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }
}
