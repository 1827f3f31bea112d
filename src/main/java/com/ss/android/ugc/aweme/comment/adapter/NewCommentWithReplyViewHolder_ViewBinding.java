/*
 * Connects the holder's view fields and click handlers to an inflated row, and later disconnects
 * them. The constructor looks up each required view by id and casts it to the field's type. For
 * the avatar, the title and the digg layout it also installs a debouncing listener that forwards
 * the tapped view to the holder's onClick, and keeps those three views for unbind. It fills size
 * from the comment_head_size dimension. unbind clears every field and listener and can run once; a
 * second call throws IllegalStateException.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class NewCommentWithReplyViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private NewCommentWithReplyViewHolder mTarget;

    private View mAvatarClickView;
    private View mTitleClickView;
    private View mDiggLayoutView;

    public NewCommentWithReplyViewHolder_ViewBinding(final NewCommentWithReplyViewHolder target, View source) {
        MethodTracer.enter(17030L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding", "<init>", false);
        mTarget = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type. The quoted text names the field in that error message.
        target.mCommentTimeView = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTimeView'", TextView.class);
        target.mDiggCountView = Utils.findRequiredViewAsType(source, R.id.tv_digg_count, "field 'mDiggCountView'", TextView.class);
        target.mDiggView = Utils.findRequiredViewAsType(source, R.id.iv_digg, "field 'mDiggView'", ImageView.class);
        target.mCommentStyleView = Utils.findRequiredViewAsType(source, R.id.comment_style, "field 'mCommentStyleView'", TextView.class);
        target.mReplyCommentStyleView = Utils.findRequiredViewAsType(source, R.id.reply_comment_style, "field 'mReplyCommentStyleView'", TextView.class);

        // The avatar carries both a field and a click handler, so it is looked up once, cast for
        // the field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClick'");
        target.mAvatarView =  Utils.castView(view, R.id.avatar, "field 'mAvatarView'", RemoteImageView.class);
        mAvatarClickView = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before they reach the
        // holder's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(17017L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$1", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(17017L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$1", "doClick", false);
            }
        });

        view = Utils.findRequiredView(source, R.id.title, "field 'mTitleView' and method 'onClick'");
        target.mTitleView = Utils.castView(view, R.id.title, "field 'mTitleView'", TextView.class);
        mTitleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(17022L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$2", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(17022L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$2", "doClick", false);
            }
        });

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", MentionTextView.class);

        target.mReplyTitleView = Utils.findRequiredViewAsType(source, R.id.reply_title, "field 'mReplyTitleView'", TextView.class);
        target.mReplyContentView = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'mReplyContentView'", MentionTextView.class);

        // The digg layout has no field in the holder; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.layout_digg, "method 'onClick'");
        mDiggLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(17028L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$3", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(17028L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding$3", "doClick", false);
            }
        });

        // size is read in pixels from comment_head_size.
        target.size = source.getContext().getResources().getDimensionPixelSize(R.dimen.comment_head_size);
        MethodTracer.exit(17030L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding", "<init>", false);
    }

    @Override
    public void unbind() {
        MethodTracer.enter(17032L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding", "unbind", false);
        NewCommentWithReplyViewHolder target = mTarget;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodTracer.exit(17032L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding", "unbind", false);
            throw illegalStateException;
        }
        // Cleared before the fields are reset, so any later call fails the null check above
        // instead of clearing twice.
        mTarget = null;

        target.mCommentTimeView = null;
        target.mDiggCountView = null;
        target.mDiggView = null;
        target.mCommentStyleView = null;
        target.mReplyCommentStyleView = null;
        target.mAvatarView = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mReplyTitleView = null;
        target.mReplyContentView = null;

        // Detaching the listeners drops the views' references to the holder that the anonymous
        // listeners held.
        mAvatarClickView.setOnClickListener(null);
        mAvatarClickView = null;

        mTitleClickView.setOnClickListener(null);
        mTitleClickView = null;

        mDiggLayoutView.setOnClickListener(null);
        mDiggLayoutView = null;
        MethodTracer.exit(17032L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder_ViewBinding", "unbind", false);
    }
}
