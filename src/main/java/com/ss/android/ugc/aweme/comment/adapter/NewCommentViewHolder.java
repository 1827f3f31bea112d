/*
 * Renders one comment row in a RecyclerView and handles taps on it. The constructor binds the
 * views through ButterKnife. bind copies a Comment's author, text, mentions, time, like count and
 * label into those views and keeps the comment for later clicks. Clicks on the avatar or title
 * open the author's profile, and clicks on the like area send a CommentEvent to the listener given
 * to the constructor. The like click changes no state itself; the shown count changes only when
 * bind or playDiggAnimation redraws it.
 */
package com.ss.android.ugc.aweme.comment.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.carplay.emoji.EmojiViewHelper;
import com.ss.android.ugc.aweme.comment.event.CommentEvent;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.ui.ClickSpanWorkaroundTextView;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.profile.TimeUtils;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public class NewCommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131427374)
    RemoteImageView mAvatarView;
    @BindView(2131427463)
    TextView mCommentStyleView;
    @BindView(2131427464)
    TextView mCommentTimeView;
    @BindView(2131428035)
    TextView mTitleView;
    @BindView(2131427471)
    MentionTextView mContentView;
    @BindView(2131428095)
    TextView mDiggCountView;
    @BindView(2131427689)
    ImageView mDiggView;

    /**
     * Pixel size used for both the width and the height of the avatar image request.
     * NewCommentViewHolder_ViewBinding fills it in from a dimension resource.
     */
    @BindDimen(R.dimen.challenge_item_margin)
    int size;

    /**
     * The last comment passed to bind. It stays null until then, and the click and animation
     * handlers return early while it is null.
     */
    private Comment comment;

    /**
     * Created on the first playDiggAnimation call and reused on every later call.
     */
    private AnimatorSet diggAnimatorSet;

    /**
     * Code here only checks this for null. When it is non-null, it changes the click handling of
     * the content text and of author-labeled comments.
     */
    private ItemCallback callback;

    private String mCommentId;
    /**
     * Receives like events from postEvent. It may be null, and then events are dropped.
     */
    private final FeedEventSubscriber<CommentEvent> eventListener;

    public NewCommentViewHolder(View v, FeedEventSubscriber<CommentEvent> eventListener) {
        super(v);
        MethodTracer.enter(16937L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "<init>", false);
        // Binding must happen before bind or onClick runs, because both dereference the view
        // fields.
        ButterKnife.bind(this, v);
        this.eventListener = eventListener;
        MethodTracer.exit(16937L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "<init>", false);
    }

    public final void setCommentId(String commentId) {
        mCommentId = commentId;
    }

    /**
     * A null input leaves the row showing whatever it showed before. Author and text views are
     * updated only when their source is present, so a recycled row can keep its old values there.
     * The time, count, label and like style are always rewritten.
     */
    public final void bind(Comment comment) {
        MethodTracer.enter(16944L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "bind", false);
        if (comment == null) {
            MethodTracer.exit(16944L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "bind", false);
            return;
        }
        this.comment = comment;
        User user = comment.author;
        if (user != null) {
            // The same size is passed for width and height, so the thumbnail request is square.
            ImageLoader.bindImage(mAvatarView, user.getAvatarThumb(), size, size);
            mTitleView.setText(user.getNickname());
        }
        String text = comment.text;
        if (!TextUtils.isEmpty(text)) {
            mContentView.setText(text);
            if (callback != null) {
                mContentView.setClickableOnClickListener(new ClickSpanWorkaroundTextView.ClickableListener() {
                    @Override
                    public final void onClick() {
                        MethodTracer.enter(16929L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder$2", "doClick", false);
                        MethodTracer.exit(16929L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder$2", "doClick", false);
                    }
                });
            }
            EmojiViewHelper.checkEmoji(mContentView);
        }
        // Mention spans are set up only when the comment has text extras. The span handler opens
        // the mentioned user's profile and logs a "comment_at" event carrying that user id.
        if (!CollectionUtils.isEmpty(comment.textExtras)) {
            mContentView.setSpanColor(mContentView.getResources().getColor(R.color.color_eba825_90));
            mContentView.setOnSpanClickListener(new MentionTextView.OnSpanClickListener() {
                @Override
                public final void onClick(View widget, TextExtraStruct textExtraStruct) {
                    MethodTracer.enter(16932L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder$3", "onClick", false);
                    // An extra without a user id is ignored: no profile opens and nothing is
                    // logged.
                    if (textExtraStruct != null && textExtraStruct.getUserId() != null) {
                        NewCommentViewHolder.openUserProfile(textExtraStruct.getUserId());
                        EventLogger.onEvent(MobClick.obtain().setEventName("name").setLabelName("comment_at").setValue(textExtraStruct.getUserId()).setExtValueLong(0L));
                    }
                    MethodTracer.exit(16932L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder$3", "onClick", false);
                }
            });
            mContentView.setTextExtraList(comment.textExtras);
            // LinkMovementMethod lets taps on the spans reach the listener set above.
            mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Multiplying by 1000L forces long arithmetic. For example, a createTime of 3,000,000
        // gives 3,000,000,000, which would overflow an int product.
        mCommentTimeView.setText(TimeUtils.getCreateTimeDescription(itemView.getContext(), comment.createTime * 1000L));
        mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(comment.diggCount));

        // A null or empty label hides the tag view. Otherwise labelType 1 selects the author
        // background and any other value selects the follow background.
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

        // Runs last so the digg icon and count color follow this comment's userDigged.
        processDiggStyle();
        MethodTracer.exit(16944L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "bind", false);
    }

    /**
     * Shared handler for the avatar, title and like area. The binding class routes all three
     * listeners here, and this method branches on the view id.
     */
    @OnClick({R.id.layout_digg,
            R.id.avatar,
            R.id.title})
    public void onClick(View view) {
        MethodTracer.enter(16945L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "onClick", false);
        if (view == null) {
            MethodTracer.exit(16945L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "onClick", false);
            return;
        }
        if (comment == null) {
            MethodTracer.exit(16945L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "onClick", false);
            return;
        }
        int id = view.getId();
        if (id == R.id.avatar || id == R.id.title) {
            // When a callback is present, taps on the author of a labelType 1 comment do nothing.
            if (callback != null && comment.labelType == 1) {
                MethodTracer.exit(16945L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "onClick", false);
                return;
            }
            User user = comment.author;
            if (user != null) {
                openUserProfile(user.getUid());
            }
        } else if (id == R.id.layout_digg) {
            // Payload order: commentId, awemeId, action, author uid, labelType. The action is "1"
            // when userDigged is 0 and "2" otherwise.
            CommentEvent event = new CommentEvent(2, new String[]{comment.cid, comment.awemeId, (comment.userDigged == 0) ? "1" : "2", (comment.author != null) ? comment.author.getUid() : null, String.valueOf(comment.labelType)});
            // The adapter position travels in extra so the receiver can find the row. It is
            // RecyclerView.NO_POSITION (-1) if the holder is not currently laid out.
            event.extra = this.getAdapterPosition();
            // Posting only notifies the listener; the comment is not changed here.
            this.postEvent(event);
        }
        MethodTracer.exit(16945L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "onClick", false);
    }

    /**
     * 查看用户主页
     */
    static void openUserProfile(String uid) {
        MethodTracer.enter(16947L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "toUserProfile", false);
        // A null or empty uid returns without navigating or posting. Otherwise the uid is appended
        // to the profile route, the route is opened from the application's current activity, and a
        // FeedEvent2 is posted on the default EventBus.
        if (TextUtils.isEmpty(uid)) {
            MethodTracer.exit(16947L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "toUserProfile", false);
            return;
        }
        RouterManager.getInstance().openWithActivity(AwemeApplication.getInstance().getCurrentActivity(), "aweme://user/profile/carplay/" + uid);
        EventBus.getDefault().post(new FeedEvent2(28));
        MethodTracer.exit(16947L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "toUserProfile", false);
    }

    /**
     * Callers have already checked that comment is non-null. userDigged 1 shows the selected style;
     * any other value shows the unselected one.
     */
    private void processDiggStyle() {
        MethodTracer.enter(16951L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "processDiggStyle", false);
        if (comment.userDigged == 1) {
            mDiggView.setSelected(true);
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.s4));
        } else {
            mDiggView.setSelected(false);
            mDiggCountView.setTextColor(mDiggCountView.getResources().getColor(R.color.main_level_2));
        }
        MethodTracer.exit(16951L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "processDiggStyle", false);
    }

    /**
     * Replays the press animation, then redraws the count and style from comment. Callers are
     * expected to update diggCount and userDigged first; this method does not change them.
     */
    public final void playDiggAnimation() {
        MethodTracer.enter(16953L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "diggAnimation", false);
        if (comment == null) {
            MethodTracer.exit(16953L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "diggAnimation", false);
            return;
        }
        // The first call builds a two-step set: the like icon's X and Y scale goes from 1 to 0.8
        // over 80 ms, then from 0.8 back to 1 over 80 ms, 160 ms in all.
        if (diggAnimatorSet == null) {
            ValueAnimator shrinkAnimator = ObjectAnimator.ofFloat(1, 0.8f);
            shrinkAnimator.setDuration(80);
            shrinkAnimator.addUpdateListener(animation -> {
                MethodTracer.enter(16958L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "lambda$diggAnimation$0", false);
                float val = (float) animation.getAnimatedValue();
                mDiggView.setScaleX(val);
                mDiggView.setScaleY(val);
                MethodTracer.exit(16958L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "lambda$diggAnimation$0", false);
            });

            ValueAnimator expandAnimator = ObjectAnimator.ofFloat(0.8f, 1);
            expandAnimator.setDuration(80);
            expandAnimator.addUpdateListener(animation -> {
                MethodTracer.enter(16957L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "lambda$diggAnimation$1", false);
                float val = (float) animation.getAnimatedValue();
                mDiggView.setScaleX(val);
                mDiggView.setScaleY(val);
                MethodTracer.exit(16957L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "lambda$diggAnimation$1", false);
            });

            diggAnimatorSet = new AnimatorSet();
            diggAnimatorSet.playSequentially(shrinkAnimator, expandAnimator);
        } else {
            // Cancelling before start makes each tap play the press again from its first step.
            diggAnimatorSet.cancel();
        }
        diggAnimatorSet.start();

        // The count and style update at once, while the scale animation is still running.
        mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(comment.diggCount));
        processDiggStyle();
        MethodTracer.exit(16953L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "diggAnimation", false);
    }

    private void postEvent(CommentEvent event) {
        MethodTracer.enter(16949L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "postEvent", false);
        // Only type 2 events reach the listener. onClick, the only caller here, always builds a
        // type 2 event.
        boolean canPostEvent = event.type == 2;

        if (eventListener != null && canPostEvent) {
            eventListener.onInternalEvent(event);
        }
        MethodTracer.exit(16949L, "com.ss.android.ugc.aweme.comment.adapter.NewCommentViewHolder", "postEvent", false);
    }

    /**
     * Empty type; the holder only tests whether a callback has been set.
     */
    public interface ItemCallback {
    }

}
