/*
 * Presents the comment list and keeps the comment count elsewhere in step with it. After a
 * successful fetch it runs the base presenter's success handling. It then writes the model's total
 * into the matching ad aweme and the matching feed aweme, if either exists, and posts a FeedEvent2
 * carrying the aweme id. Failures go to the base presenter and their stack traces are printed.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.common.list.BasePresenter;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.ad.AwemeAdManager;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 描述: 评论列表查询presenter
 */

public final class CommentFetchPresenter extends BasePresenter<CommentFetchModel> {

    /**
     * Set once any fetch has finished, whether it succeeded or failed.
     */
    private boolean loaded = false;

    @Override
    public void onSuccess() {
        MethodTracer.enter(17163L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "onSuccess", false);
        loaded = true;
        // The count updates below run only after the base presenter's own success handling has
        // returned.
        super.onSuccess();
        if (model != null) {
            AwemeManager awemeManager = AwemeManager.getInstance();
            String awemeId = model.awemeId;
            int total = model.getTotal();
            // The two nested tracer pairs mark the ad and feed count updates. Each branch below
            // exits its own pair, so enter and exit stay balanced whether or not the aweme is
            // found.
            MethodTracer.enter(25307L, "com.ss.android.ugc.aweme.feed.AwemeManager", "updateCommentCount", false);
            AwemeAdManager adManager = AwemeAdManager.getInstance();
            MethodTracer.enter(26596L, "com.ss.android.ugc.aweme.feed.ad.AwemeAdManager", "updateCommentCount", false);
            // Each manager looks up the same id separately, so an aweme missing from one is still
            // updated in the other.
            Aweme adAweme = adManager.getAwemeById(awemeId);
            if (adAweme == null) {
                MethodTracer.exit(26596L, "com.ss.android.ugc.aweme.feed.ad.AwemeAdManager", "updateCommentCount", false);
            } else {
                adAweme.setComemntCount(total);
                MethodTracer.exit(26596L, "com.ss.android.ugc.aweme.feed.ad.AwemeAdManager", "updateCommentCount", false);
            }
            Aweme aweme = awemeManager.getAwemeById(awemeId);
            if (aweme == null) {
                MethodTracer.exit(25307L, "com.ss.android.ugc.aweme.feed.AwemeManager", "updateCommentCount", false);
            } else {
                aweme.setComemntCount(total);
                MethodTracer.exit(25307L, "com.ss.android.ugc.aweme.feed.AwemeManager", "updateCommentCount", false);
            }
            EventBus.getDefault().post(new FeedEvent2(14, model.awemeId));
        }
        MethodTracer.exit(17163L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "onSuccess", false);
    }

    @Override
    public void onFailed(Exception e) {
        MethodTracer.enter(17164L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "onFailed", false);
        loaded = true;
        super.onFailed(e);
        e.printStackTrace();
        MethodTracer.exit(17164L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "onFailed", false);
    }

    public int getTotal() {
        MethodTracer.enter(17165L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "getTotal", false);
        // Zero when no model is bound.
        int total = this.model == null ? 0 : this.model.getTotal();
        MethodTracer.exit(17165L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchPresenter", "getTotal", false);
        return total;
    }
}
