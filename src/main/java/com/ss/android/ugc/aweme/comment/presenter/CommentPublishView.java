/*
 * Callbacks through which the publish presenter reports either the created Comment or the
 * exception that stopped publishing.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.common.BaseView;

/**
 * <p>
 * 描述: 评论发表界面
 */

public interface CommentPublishView extends BaseView {

    void onCommentPublished(Comment comment);

    void onPublishError(Exception e);
}
