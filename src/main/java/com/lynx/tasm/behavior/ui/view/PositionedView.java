/*
 * Holds the adapter position last given by setPosition; -1 means it has never been bound, since no
 * real position is negative.
 */
package com.lynx.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a list item; it knows the adapter position it is bound to.
 */
public class PositionedView extends FrameLayout {
    private int position = -1;

    public PositionedView(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
