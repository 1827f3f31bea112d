/*
 * Each item builds a fresh PositionedView; getHeight reports the view's laid-out height, which is
 * 0 before a view exists and before layout.
 */
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;
import android.view.View;

import com.lynx.tasm.behavior.ui.UIComponent;

/**
 * One item of a list; its view is a PositionedView.
 */
public class ListItem extends UIComponent {
    @Override
    public View createView(Context context) {
        return new PositionedView(context);
    }

    public int getHeight() {
        return view != null ? view.getHeight() : 0;
    }
}
