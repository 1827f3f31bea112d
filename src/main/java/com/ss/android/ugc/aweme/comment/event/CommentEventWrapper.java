/*
 * Holds a single Comment reference and exposes no accessors or behavior.
 */
package com.ss.android.ugc.aweme.comment.event;

import com.ss.android.ugc.aweme.comment.model.Comment;

public final class CommentEventWrapper {
    private Comment comment;

    public CommentEventWrapper(Comment comment) {
        this.comment = comment;
    }
}
