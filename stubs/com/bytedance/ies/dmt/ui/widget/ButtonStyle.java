// Stand-in for the DMT UI kit's button styles: a filled (SOLID) or outlined (BORDER) button.
package com.bytedance.ies.dmt.ui.widget;

public final class ButtonStyle {
    public static final int SOLID = 0;
    public static final int BORDER = 1;

    private ButtonStyle() {
    }
}
