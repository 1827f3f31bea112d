/*
 * Event object whose type is fixed at construction; panel is assigned afterwards and stays null
 * until then.
 */
package com.ss.android.ugc.aweme.shortvideo.event;

/**
 * A video panel changed; type 1 means its page changed, panel is the sender.
 */
public class ShortVideoPanelEvent {
    public int type;
    public Object panel;

    public ShortVideoPanelEvent(int type) {
        this.type = type;
    }
}
