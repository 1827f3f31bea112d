/*
 * Callback the digg presenter uses to report a successful digg, carrying the String the API
 * returned.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.common.BaseView;

/**
 * <p>
 * 描述: 评论点赞界面
 */

public interface CommentDiggView extends BaseView {

    void onDiggSuccess(String cid);
}
