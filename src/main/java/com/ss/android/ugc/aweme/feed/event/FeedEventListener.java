/*
 * An immutable event. The constructor takes the response as Object and casts it to
 * FeedStatusResponse, so any other type throws ClassCastException while the event is built. A null
 * response passes the cast and stays null.
 */
package com.ss.android.ugc.aweme.feed.event;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.FeedStatusResponse;

/**
 * Posted when the visibility of an aweme changed on the server: the server's answer, the aweme and the
 * message type (0 public, 1 private, 5 friends only).
 */
public class FeedEventListener {
    public final FeedStatusResponse response;
    public final Aweme aweme;
    public final int msgType;

    public FeedEventListener(Object response, Aweme aweme, int msgType) {
        this.response = (FeedStatusResponse) response;
        this.aweme = aweme;
        this.msgType = msgType;
    }
}
