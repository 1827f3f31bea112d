/*
 * Renders one comment row in a RecyclerView: avatar, nickname, text with tappable mentions,
 * relative time, digg count and state, an optional label tag, and a preview of the first reply.
 * bind copies a Comment into the views and keeps it in mComment, which the click handler,
 * processDiggStyle and diggAnimation all read, so bind must run before any of them. Taps on the
 * avatar or name open the author's profile through openUserProfile, while a tap on the digg layout
 * becomes a CommentEvent handed to the callback given at construction. Nothing here changes
 * userDigged or diggCount; diggAnimation only plays a shrink-and-grow pulse and re-reads them, so
 * the comment must be updated before it is called.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.base.utils.ResUtils;
import com.ss.android.ugc.aweme.carplay.emoji.EmojiViewHelper;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.profile.TimeUtils;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NewCommentWithReplyViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131427464)
    TextView mCommentTimeView;
    @BindView(2131428095)
    TextView mDiggCountView;
    @BindView(2131427689)
    ImageView mDiggView;
    @BindView(2131427463)
    TextView mCommentStyleView;
    @BindView(2131427849)
    TextView mReplyCommentStyleView;
    @BindView(2131427374)
    RemoteImageView mAvatarView;
    @BindView(2131428035)
    TextView mTitleView;
    @BindView(2131427471)
    MentionTextView mContentView;
    @BindView(2131427852)
    TextView mReplyTitleView;
    @BindView(2131427850)
    MentionTextView mReplyContentView;
    /**
     * Avatar edge length in pixels, passed to ImageLoader as both width and height; the generated
     * binding fills it from the comment_head_size dimension.
     */
    @BindDimen(R.dimen.challenge_item_margin)
    int size;
    /**
     * Comment from the latest bind call; null until then, which onClick and diggAnimation check
     * before using it.
     */
    Comment mComment;
    /**
     * Built lazily by the first diggAnimation call and reused by later calls.
     */
    private AnimatorSet mDiggAnimatorSet;

    /**
     * May be null, in which case postEvent drops every event.
     */
    private final FeedEventSubscriber<CommentEvent> mEventCallback;

    private String mCommentId;
    public final void setCommentId(String commentId) {
        mCommentId = commentId;
    }
    /**
     * ButterKnife.bind fills the annotated view fields and wires the click handlers, so every view
     * is ready before bind is first called.
     */
    public NewCommentWithReplyViewHolder(View view, FeedEventSubscriber<CommentEvent> eventCallback) {
        super(view);
        MethodTracer.enter(16985L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "<init>", false);
        ButterKnife.bind(this, view);
        mEventCallback = eventCallback;
        MethodTracer.exit(16985L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "<init>", false);
    }

    public final void bind(Comment comment) {
        MethodTracer.enter(16992L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "bind", false);
        mComment = comment;
        User author = comment.author;
        if (author != null) {
            ImageLoader.bindImage(mAvatarView, author.getAvatarThumb(), size, size);
            mTitleView.setText(author.getNickname());
        }

        final String text = comment.text;
        if (!TextUtils.isEmpty(text)) {
            mContentView.setText(text);
            EmojiViewHelper.checkEmoji(mContentView);
        }
        // Mentions are coloured and made clickable only when textExtras is non-empty;
        // LinkMovementMethod is what lets the spans receive touch events.
        if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(comment.textExtras)) {
            mContentView.setSpanColor(mContentView.getResources().getColor(R.color.color_eba825_90));
            mContentView.setOnSpanClickListener(new MentionTextView.OnSpanClickListener() {
                @Override
                public void onClick(View view, TextExtraStruct textExtraStruct) {
                    MethodTracer.enter(16974L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$1", "onClick", false);
                    // A mention span without a user id is ignored; otherwise the profile opens and
                    // a comment_at event carrying that id is logged.
                    if (null != textExtraStruct && textExtraStruct.getUserId() != null) {
                        openUserProfile(textExtraStruct.getUserId());
                        EventLogger.onEvent(MobClick.obtain().setEventName("name").setLabelName("comment_at").setValue(textExtraStruct.getUserId()).setExtValueLong(0));
                    }
                    MethodTracer.exit(16974L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$1", "onClick", false);
                }
            });
            mContentView.setTextExtraList(comment.textExtras);
            mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // createTime is a long, so seconds become milliseconds in long arithmetic.
        // For example, 1,600,000,000 s gives 1,600,000,000,000 ms, far beyond the int range.
        mCommentTimeView.setText(TimeUtils.getCreateTimeDescription(itemView.getContext(), comment.createTime * 1000));
        // The raw diggCount goes through DisplayCountFormatter rather than being shown as a plain
        // number.
        mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(comment.diggCount));

        // A null or empty label hides the tag. labelType 1 picks the author style, and any other
        // value picks the follow style.
        if (TextUtils.isEmpty(comment.labelText)) {
            mCommentStyleView.setVisibility(View.GONE);
        } else {
            mCommentStyleView.setVisibility(View.VISIBLE);
            mCommentStyleView.setText(comment.labelText);

            if (comment.labelType == 1) {
                mCommentStyleView.setBackgroundResource(R.drawable.comment_tag_style_author);
            } else {
                mCommentStyleView.setBackgroundResource(R.drawable.comment_tag_style_follow);
            }
        }
        // Sets the icon's selected state and the count colour from the comment just stored.
        processDiggStyle();

        // Holders are recycled, so the reply views are hidden and the tag cleared before checking
        // the new comment. Otherwise a row without replies would still show the previous row's
        // reply.
        mReplyTitleView.setVisibility(View.GONE);
        mReplyTitleView.setTag(null);
        mReplyContentView.setVisibility(View.GONE);
        mReplyCommentStyleView.setVisibility(View.GONE);
        List<Comment> replies = mComment.replyComments;
        if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(replies)) {
            // Only replies.get(0) is previewed. If that entry is null, or its author or nickname
            // is missing, the reply views stay hidden.
            Comment replyComment = replies.get(0);
            if (replyComment != null) {
                if (replyComment.author != null && !TextUtils.isEmpty(replyComment.author.getNickname())) {
                    mReplyTitleView.setVisibility(View.VISIBLE);
                    mReplyTitleView.setText(ResUtils.getResources().getString(R.string.reply_name, replyComment.author.getNickname()));
                    // The reply author's uid is kept as the view tag, so the click listener reads
                    // whatever uid the latest bind stored when the tap happens.
                    mReplyTitleView.setTag(replyComment.author.getUid());
                    mReplyTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodTracer.enter(16977L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$2", "onClick", false);
                            // Opening needs a stored uid and a current activity. It is also
                            // skipped when the video found by mComment.awemeId is a raw ad.
                            if (mReplyTitleView.getTag() != null && AwemeApplication.getInstance().getCurrentActivity() != null) {
                                if (AwemeManager.getInstance().getAwemeById(mComment.awemeId).isRawAd()) {
                                    MethodTracer.exit(16977L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$2", "onClick", false);
                                    return;
                                }
                                openUserProfile((String) mReplyTitleView.getTag());
                            }
                            MethodTracer.exit(16977L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$2", "onClick", false);
                        }
                    });
                    mReplyContentView.setVisibility(View.VISIBLE);
                    // The reply text is set even when it is empty, because visibility here depends
                    // only on the author's nickname.
                    mReplyContentView.setText(replyComment.text);
                    EmojiViewHelper.checkEmoji(mReplyContentView);
                    if (!com.bytedance.common.utility.collection.CollectionUtils.isEmpty(replyComment.textExtras)) {
                        mReplyContentView.setSpanColor(mReplyContentView.getResources().getColor(R.color.color_eba825_90));
                        mReplyContentView.setOnSpanClickListener(new MentionTextView.OnSpanClickListener() {
                            @Override
                            public void onClick(View view, TextExtraStruct textExtraStruct) {
                                MethodTracer.enter(16982L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$3", "onClick", false);
                                if (null != textExtraStruct && textExtraStruct.getUserId() != null) {
                                    openUserProfile(textExtraStruct.getUserId());
                                    EventLogger.onEvent(MobClick.obtain().setEventName("name").setLabelName("comment_at").setValue(textExtraStruct.getUserId()).setExtValueLong(0));
                                }
                                MethodTracer.exit(16982L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder$3", "onClick", false);
                            }
                        });

                        mReplyContentView.setTextExtraList(replyComment.textExtras);
                        mReplyContentView.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    // The reply tag follows the same rule as the main label: hidden when the label
                    // is empty, author style for labelType 1, follow style otherwise.
                    if (!TextUtils.isEmpty(replyComment.labelText)) {
                        mReplyCommentStyleView.setVisibility(View.VISIBLE);
                        mReplyCommentStyleView.setText(replyComment.labelText);

                        if (replyComment.labelType == 1) {
                            mReplyCommentStyleView.setBackgroundResource(R.drawable.comment_tag_style_author);
                        } else {
                            mReplyCommentStyleView.setBackgroundResource(R.drawable.comment_tag_style_follow);
                        }
                    } else {
                        mReplyCommentStyleView.setVisibility(View.GONE);
                    }
                }
            }
        }
        MethodTracer.exit(16992L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "bind", false);
    }

    /**
     * Receives taps forwarded by the generated binding. The view id, not the annotation, decides
     * the action: avatar and title open the author profile, and the digg layout builds an event.
     */
    @OnClick({2131427718, 2131427374, 2131428035})
    public void onClick(View view) {
        MethodTracer.enter(16994L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "onClick", false);
        if (view == null || mComment == null) {
            MethodTracer.exit(16994L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "onClick", false);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.avatar || viewId == R.id.title) {
            if (mComment.author != null) {
                openUserProfile(mComment.author.getUid());
            }
        } else if (viewId == R.id.layout_digg) {
            // Payload order: comment id, video id, action, author uid (empty string when there is
            // no author), and labelType as text. The action is "1" when userDigged is 0 and "2"
            // otherwise. For example, userDigged 0 with labelType 1 gives [cid, awemeId, "1", uid,
            // "1"].
            CommentEvent event = new CommentEvent(2, new String[]{mComment.cid, mComment.awemeId, mComment.userDigged == 0 ? "1" : "2", mComment.author != null ? mComment.author.getUid() : "", String.valueOf(mComment.labelType)});
            postEvent(event);
        }
        MethodTracer.exit(16994L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "onClick", false);
    }

    /**
     * Type 2 is the only type onClick creates, so the filter lets every digg tap through to the
     * callback.
     */
    private void postEvent(CommentEvent event) {
        MethodTracer.enter(16995L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "postEvent", false);
        // Only digg events (type 2) are forwarded to the callback.
        boolean fire = 2 == event.type;
        if (mEventCallback != null && fire) {
            mEventCallback.onInternalEvent(event);
        }
        MethodTracer.exit(16995L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "postEvent", false);
    }

    /**
     * Only userDigged equal to 1 counts as digged. Every other value, including 2, gets the
     * unselected icon and the secondary colour.
     */
    private void processDiggStyle() {
        MethodTracer.enter(16996L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "processDiggStyle", false);
        if (mComment.userDigged == 1) {
            mDiggView.setSelected(true);
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.s4));
        } else {
            mDiggView.setSelected(false);
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.main_level_2));
        }
        MethodTracer.exit(16996L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "processDiggStyle", false);
    }
    /**
     * Cancelling a set that is still running before restarting it makes a quick second call start
     * again from full size instead of overlapping. Afterwards the count and colour are refreshed
     * from mComment.
     */
    public final void diggAnimation() {
        MethodTracer.enter(16997L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "diggAnimation", false);
        if (mComment == null) {
            MethodTracer.exit(16997L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "diggAnimation", false);
            return;
        }
        if (mDiggAnimatorSet == null) {
            // Two 80 ms steps run one after the other: scale 1.0 down to 0.8, then 0.8 back up to
            // 1.0, for 160 ms in total.
            ValueAnimator scaleYAnimatorDown = ObjectAnimator.ofFloat(1.0f, 0.8f);
            scaleYAnimatorDown.setDuration(80);
            scaleYAnimatorDown.addUpdateListener(animation -> scaleDiggIconDown(animation));

            ValueAnimator scaleYAnimatorUp = ObjectAnimator.ofFloat(0.8f, 1.0f);
            scaleYAnimatorUp.setDuration(80);
            scaleYAnimatorUp.addUpdateListener(animation -> scaleDiggIconUp(animation));

            mDiggAnimatorSet = new AnimatorSet();
            mDiggAnimatorSet.playSequentially(scaleYAnimatorDown, scaleYAnimatorUp);
        } else {
            mDiggAnimatorSet.cancel();
        }
        mDiggAnimatorSet.start();

        mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(mComment.diggCount));
        processDiggStyle();
        MethodTracer.exit(16997L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "diggAnimation", false);
    }

    /**
     * Applies the animated value to both axes, so the icon shrinks evenly. scaleDiggIconUp does
     * the same for the growing half.
     */
    private void scaleDiggIconDown(ValueAnimator animator) {
        MethodTracer.enter(17005L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "lambda$diggAnimation$0", false);
        float val = (Float) animator.getAnimatedValue();
        mDiggView.setScaleX(val);
        mDiggView.setScaleY(val);
        MethodTracer.exit(17005L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "lambda$diggAnimation$0", false);
    }

    private void scaleDiggIconUp(ValueAnimator animator) {
        MethodTracer.enter(17004L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "lambda$diggAnimation$1", false);
        float val = (Float) animator.getAnimatedValue();
        mDiggView.setScaleX(val);
        mDiggView.setScaleY(val);
        MethodTracer.exit(17004L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "lambda$diggAnimation$1", false);
    }

	/**
	 * Static, so the mention listeners and the reply tap can share it. A null or empty uid does
	 * nothing. Otherwise it routes the current activity to the carplay profile URL for that uid,
	 * then posts a FeedEvent2 of type 28 on the default EventBus.
	 */
	static void openUserProfile(String uid) {
        MethodTracer.enter(17001L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "toUserProfile", false);
        if (TextUtils.isEmpty(uid)) {
            MethodTracer.exit(17001L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "toUserProfile", false);
            return;
        }
        String url = "aweme://user/profile/carplay/" + uid;
		Activity activity = AwemeApplication.getInstance().getCurrentActivity();
        RouterManager.getInstance().openWithActivity(activity, url);
        FeedEvent2 event2 = new FeedEvent2(28);
        EventBus.getDefault().post(event2);
        MethodTracer.exit(17001L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentWithReplyViewHolder", "toUserProfile", false);
    }
}
