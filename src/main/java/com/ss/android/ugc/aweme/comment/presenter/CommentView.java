/*
 * Marker view type that adds nothing to BaseView.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.common.BaseView;

public interface CommentView extends BaseView {
}
