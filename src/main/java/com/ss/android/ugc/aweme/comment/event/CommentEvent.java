/*
 * Event passed from comment rows to listeners. type selects the kind, payload carries the data,
 * and extra holds an int such as an adapter position.
 */
package com.ss.android.ugc.aweme.comment.event;

public final class CommentEvent {
    private boolean handled;
    public int type;
    public int extra;
    public Object payload;

    private CommentEvent(int type, Object object, boolean handled) {
        this.type = type;
        payload = object;
        this.handled = true;
    }

    public CommentEvent(int type, Object object) {
        this(type, object, true);
    }
}
