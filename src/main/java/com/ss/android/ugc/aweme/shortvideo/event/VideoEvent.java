/*
 * Event object whose type is fixed at construction; target is assigned afterwards and is null
 * until then.
 */
package com.ss.android.ugc.aweme.shortvideo.event;

/**
 * A video page event; type 2 means a page was selected, target is the panel it happened in.
 */
public class VideoEvent {
    public int type;
    public Object target;

    public VideoEvent(int type) {
        this.type = type;
    }
}
