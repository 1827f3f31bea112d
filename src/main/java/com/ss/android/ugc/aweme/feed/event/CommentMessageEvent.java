/*
 * An immutable event pairing the server's message text with its type code. Both are stored as
 * given, unchecked.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * A message the server sent with a comment page (messageType 1), to be shown to the user.
 */
public class CommentMessageEvent {
    public final String message;
    public final int messageType;

    public CommentMessageEvent(String message, int messageType) {
        this.message = message;
        this.messageType = messageType;
    }
}
