/*
 * Connects NewCommentViewHolder's fields and click handler to the views of a row layout. The
 * constructor finds each view by id and assigns it to the holder. It attaches debouncing click
 * listeners to the avatar, title and like area, all of which call the holder's onClick, and it
 * reads the avatar size from resources. unbind reverses this once: it nulls the holder's view
 * fields and detaches the listeners, and a second call throws.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.content.Context;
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

public class NewCommentViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private NewCommentViewHolder target;
    /**
     * Views that received listeners are kept so that unbind can remove those listeners.
     */
    private View avatarView;
    private View titleView;
    private View diggLayoutView;

    public NewCommentViewHolder_ViewBinding(NewCommentViewHolder target, View source) {
        MethodTracer.enter(16968L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding", "<init>", false);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. A
        // layout that lacks any of these ids therefore fails here rather than later in bind.
        target.mCommentTimeView = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'mCommentTimeView'", TextView.class);
        target.mDiggCountView = Utils.findRequiredViewAsType(source, R.id.tv_digg_count, "field 'mDiggCountView'", TextView.class);
        target.mDiggView = Utils.findRequiredViewAsType(source, R.id.iv_digg, "field 'mDiggView'", ImageView.class);
        target.mCommentStyleView = Utils.findRequiredViewAsType(source, R.id.comment_style, "field 'mCommentStyleView'", TextView.class);

        View view;
        // The description strings appear only in the error message of a failed lookup.
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'onClick'");
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", RemoteImageView.class);
        avatarView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(16965L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$1", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(16965L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$1", "doClick", false);
            }
        });

        view = Utils.findRequiredView(source, R.id.title, "field 'mTitleView' and method 'onClick'");
        target.mTitleView = Utils.castView(view, R.id.title, "field 'mTitleView'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(16966L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$2", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(16966L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$2", "doClick", false);
            }
        });

        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", MentionTextView.class);

        // The like area has no field in the holder. Only its click is wired, and onClick tells it
        // apart from the other views by its id.
        view = Utils.findRequiredView(source, R.id.layout_digg, "method 'onClick'");
        diggLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                MethodTracer.enter(16967L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$3", "doClick", false);
                target.onClick(clickedView);
                MethodTracer.exit(16967L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding$3", "doClick", false);
            }
        });

        Context context = source.getContext();
        // Sets size, in pixels, from the head-size dimension. This is the value bind uses for the
        // avatar image request.
        target.size = context.getResources().getDimensionPixelSize(R.dimen.comment_head_size);

        MethodTracer.exit(16968L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding", "<init>", false);
    }

    @Override
    public void unbind() {
        MethodTracer.enter(16969L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding", "unbind", false);
        NewCommentViewHolder target = this.target;

        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            MethodTracer.exit(16969L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding", "unbind", false);
            throw exception;
        }

        // Clearing target first makes any later unbind fail fast, while the rest of this method
        // works on the local copy.
        this.target = null;

        target.mCommentTimeView = null;
        target.mDiggCountView = null;
        target.mDiggView = null;
        target.mCommentStyleView = null;
        target.mAvatarView = null;
        target.mTitleView = null;
        target.mContentView = null;

        // Removing the listeners stops clicks from reaching a holder whose view fields are now
        // null.
        avatarView.setOnClickListener(null);
        avatarView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        diggLayoutView.setOnClickListener(null);
        diggLayoutView = null;

        MethodTracer.exit(16969L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder_ViewBinding", "unbind", false);
    }
}
