/*
 * An immutable menu entry whose icon and text are resource ids that OptionAdapter binds to an
 * image and a label.
 */
package com.ss.android.ugc.aweme.carplay.common;

/**
 * One entry of a long-press menu: its id (3 not interested, 4 carousel, 5 report, 6 unfollow), its
 * icon and its text.
 */
public final class CarPlayMenuOption {
    public final int id;
    public final int icon;
    public final int text;

    public CarPlayMenuOption(int id, int icon, int text) {
        this.id = id;
        this.icon = icon;
        this.text = text;
    }
}
