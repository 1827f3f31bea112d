/*
 * Carries the comment list's opening arguments as a Serializable bean whose setters return this.
 * Calls can therefore be chained, as in new CommentParam().setAwemeId(id).setEnableComment(false).
 * Because the whole object is Serializable, it can go into a fragment's arguments Bundle as one
 * value. Unset fields keep Java defaults: null strings, source 0 and myProfile false.
 */
package com.ss.android.ugc.aweme.carplay.comment;

import java.io.Serializable;

/**
 * What the comment list is opened for: the video and its author, the page it was opened from, and
 * whether the video takes comments. Passed to the list in its arguments.
 */
public final class CommentParam implements Serializable {
    private String awemeId;
    private String authorId;
    private String requestId;
    private String eventType;
    private int source;
    private boolean myProfile;
    /**
     * Starts true, so a caller that never sets it opens a list that takes comments.
     */
    private boolean enableComment = true;

    public String getAwemeId() {
        return awemeId;
    }

    public CommentParam setAwemeId(String awemeId) {
        this.awemeId = awemeId;
        return this;
    }

    public String getAuthorId() {
        return authorId;
    }

    public CommentParam setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public CommentParam setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public String getEventType() {
        return eventType;
    }

    public CommentParam setEventType(String eventType) {
        this.eventType = eventType;
        return this;
    }

    public int getSource() {
        return source;
    }

    public CommentParam setSource(int source) {
        this.source = source;
        return this;
    }

    public boolean isMyProfile() {
        return myProfile;
    }

    public CommentParam setMyProfile(boolean myProfile) {
        this.myProfile = myProfile;
        return this;
    }

    public boolean isEnableComment() {
        return enableComment;
    }

    public CommentParam setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
        return this;
    }
}
