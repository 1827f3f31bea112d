/*
 * A mutable event: a type code with an optional payload and extras. The shorter constructors leave
 * param, extra or both null. getData returns param only, never extra. Receivers must cast param
 * according to type, since it may be an Aweme or an aid string.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * An action on a feed item, passed from a holder to its panel or over the event bus. type: 2 remove,
 * 5 digg, 6 undigg, 7 comment, 10 back, 11 publish a comment, 12 follow, 13 digg done, 14 comment count
 * changed, 18 name tap, 19 head tap, 28 close comments, 29 unfollow. param is the aweme or its aid;
 * extra carries the text extras of a published comment.
 */
public class FeedEvent2 {
    public int type;
    public Object param;
    public Object extra;

    public FeedEvent2(int type) {
        this.type = type;
    }

    public FeedEvent2(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    public FeedEvent2(int type, Object param, Object extra) {
        this.type = type;
        this.param = param;
        this.extra = extra;
    }

    public Object getData() {
        return param;
    }
}
