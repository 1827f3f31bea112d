/*
 * An immutable event with a type code and an untyped payload. Receivers must check type before
 * casting data.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * The comment count of an aweme changed; type 1 carries the change in data.
 */
public class CommentCountChangeEvent {
    public final int type;
    public final Object data;

    public CommentCountChangeEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
