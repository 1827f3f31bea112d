/*
 * Binds one feed video (an Aweme) to the views of a full-screen feed item, and turns taps on the
 * avatar, title, comment, follow, music, description and like controls into internal feed events,
 * event-bus posts, toasts or navigation. bindAweme stores the video in mAweme, and when asked,
 * bindView fills every view from it; the click listeners, the like logic and the log helpers all
 * read that shared mAweme. Likes are shown before the server confirms them: baseDiggCount holds
 * the model count and diggCount the displayed one, and resetDiggWidget re-derives both after
 * success, failure, resume or a fresh bind. A player observer, added in onAttach and removed on
 * detach, page pause and fragment stop, toggles the play icon and the cover image as playback
 * prepares, pauses, resumes and renders.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieComposition;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ToastUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;
import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.AnimationImageView;
import com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView;
import com.ss.android.ugc.aweme.base.ui.CircleImageView;
import com.ss.android.ugc.aweme.base.ui.FeedTagLayout;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.base.ui.TagLayout;
import com.ss.android.ugc.aweme.carplay.ad.AdShowFragment;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity;
import com.ss.android.ugc.aweme.carplay.sticker.widget.FeedStickerTagHelper;
import com.ss.android.ugc.aweme.carplay.sticker.widget.StickerClickListener;
import com.ss.android.ugc.aweme.carplay.sticker.widget.VideoFeedTagView;
import com.ss.android.ugc.aweme.carplay.utils.NoDoubleClickUtils;
import com.ss.android.ugc.aweme.carplay.utils.ViewUtils;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.FeedRawAdLogUtils;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.aweme.detail.ui.DetailFragment;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.LogPbManager;
import com.ss.android.ugc.aweme.feed.PrivateStatusUtil;
import com.ss.android.ugc.aweme.feed.event.AdDetailEvent;
import com.ss.android.ugc.aweme.feed.event.AwemeAttachEvent;
import com.ss.android.ugc.aweme.feed.event.DisFollowEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeModeEvent;
import com.ss.android.ugc.aweme.feed.event.FeedEvent2;
import com.ss.android.ugc.aweme.feed.event.FeedEventListener;
import com.ss.android.ugc.aweme.feed.event.FeedEventSubscriber;
import com.ss.android.ugc.aweme.feed.event.FollowEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeStatus;
import com.ss.android.ugc.aweme.feed.model.Statistics;
import com.ss.android.ugc.aweme.feed.model.Video;
import com.ss.android.ugc.aweme.feed.model.VideoLabel;
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.anim.KeyFrameOnAnimationEndListener;
import com.ss.android.ugc.aweme.anim.KeyFrameManager;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginUtils;
import com.ss.android.ugc.aweme.mob.AwemeLogUtils;
import com.ss.android.ugc.aweme.music.model.MusicDetail;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerObserver;
import com.ss.android.ugc.aweme.player.controller.StateObserver;
import com.ss.android.ugc.aweme.profile.CenterImageSpan;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.report.ReportUtils;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.router.RouterUrlBuilder;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;
import com.ss.android.ugc.aweme.utils.ActivityUtils;
import com.ss.android.ugc.aweme.utils.AwemeUtils;
import com.ss.android.ugc.aweme.utils.StoredAnimation;
import com.ss.android.ugc.aweme.utils.Utils;
import com.ss.android.ugc.aweme.utils.childmode.ChildModeState;
import com.ss.android.ugc.common.component.fragment.ComponentFragment;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed item holder for both plain and ad videos; its control component is taken from the
 * fragment's component map in the constructor, and getItemViewType reports 0 for it.
 */
public class VideoViewHolder extends VideoControlViewHolder {
    /**
     * Shared by every holder: computed from the sDp_15 integer resource the first time bindView
     * meets a description, and reused while it stays positive.
     */
    private static float descSpanSize;
    /**
     * These four sizes are shared by every holder and recomputed together in the constructor
     * whenever any of them is still zero or negative.
     */
    private static int lottieWidth;
    private static int lottieHeight;
    private static int coverSize;
    private static int coverHeight;
    /**
     * Shared Lottie data for the follow button. A constructor that finds it null starts an asset
     * load whose callback stores it, so until a load finishes each new holder starts its own;
     * updateFollowView falls back to the asset name meanwhile.
     */
    private static LottieComposition followComposition;

    /**
     * Last flag passed to bindAweme; bindView runs only when it is true.
     */
    private boolean needsBindView = false;


    @BindView(R.id.aweme_intro)
    ViewGroup llAwemeIntro;

    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.tag_layout)
    TagLayout tagLayout;

    /**
     * Inflated lazily by initTopMulReportLayout; bindView also sets its top margin on every call.
     */
    @BindView(R.id.layout_mul_report_items)
    ViewStub feedReportWarnllStub;

    @BindView(R.id.iv_relieve_tag)
    AnimationImageView mIvRelieveTag;

    @BindView(R.id.iv_play)
    ImageView mIvPlay;

    @BindView(R.id.aweme_desc)
    MentionTextView mDescView;

    @BindView(R.id.aweme_music_cover)
    CircleImageView mMusicCoverView;

    @BindView(R.id.origin_music_cover_image)
    CircleImageView ivOriginMusicCover;

    @BindView(R.id.comment_container)
    View mCommentContainerView;

    @BindView(R.id.tv_txt_extra)
    TextView mTxtExtra;

    @BindView(R.id.comment_count)
    TextView mCommentCountView;

    @BindView(R.id.limage)
    RemoteImageView mCoverView;

    @BindView(R.id.music_title)
    TextView mMusicTitleView;

    @BindView(R.id.iv_music_icon)
    ImageView mIvMusicIcon;

    @BindView(R.id.music_icon_layout)
    FrameLayout flMusicCoverContainer;

    @BindView(R.id.ll_right_side_container)
    ViewGroup llRightMenu;

    @BindView(R.id.widget_container)
    public ViewGroup mWidgetContainer;

    @BindView(R.id.gradual_bottom)
    View mGradualBottomView;

    @BindView(R.id.fl_ad_detail)
    public FrameLayout mAdDetailView;

    @BindView(R.id.ad_title)
    TextView mAdTitle;

    @BindView(R.id.ll_dig_container)
    ViewGroup diggContainer;

    @BindView(R.id.diggCount)
    TextView mDiggCountView;

    @BindView(R.id.dig_key_frame)
    ImageView mDiggKeyFrame;

    @BindView(R.id.lpl)
    LongPressLayout mLongPressLayout;

    @BindView(R.id.bottom_view)
    View mBottomView;

    @BindView(R.id.ad_link)
    AnimationImageView mAdLinkView;

    @BindView(R.id.avatar)
    AvatarWithBorderView mAvatarView;

    @BindView(R.id.iv_feed_follow)
    AnimationImageView mFollowView;

    @BindView(R.id.iv_diggIcon)
    View mDiggView;

    @BindView(R.id.feed_tag_view_stub)
    ViewStub mVideoFeedTagViewStub;
    /**
     * Null until the stub is inflated the first time a video needs a feed or sticker tag;
     * afterwards the same view is only shown, hidden or rebound.
     */
    private VideoFeedTagView feedTagView;

    @BindView(R.id.ll_poi_distance)
    protected LinearLayout poiDistanceLayout;
    @BindView(R.id.tv_poi_distance)
    protected TextView poiDistance;
    /**
     * Null until the first warn video is bound, then reused and toggled between visible and gone.
     */
    private ViewGroup feedReportWarnLayout;

    /**
     * Video currently bound. Only bindAweme with a non-null video sets it, and every listener
     * reads it at tap time, so a tap always acts on the last bound video.
     */
    public Aweme mAweme;
    Context mContext;
    /**
     * A music cover tap sets click_cover, a title tap falls back to click_music when nothing is
     * set, and the value is cleared right after it is put into the music log JSON.
     */
    String enterMethod = null;
    /**
     * Entry page name used for log JSON, tag layouts, long-press handling and follow-button
     * visibility; the constructor turns the value upload into null.
     */
    String pageType;
    /**
     * Chooses the music detail launch path: 1 and 2 open the music page in different ways, any
     * other value opens nothing.
     */
    int awemeFrom;
    public int feedType;
    /**
     * Starts true and is not changed in this class; the long-press handler does nothing while it
     * is false.
     */
    private boolean autoFeedEnabled = true;

    /**
     * Like count read from the model statistics; it only changes when resetVideoDiggCount rereads
     * the model.
     */
    private int baseDiggCount;
    /**
     * Count shown next to the like icon: baseDiggCount plus or minus one after a local like or
     * unlike, e.g. 121 or 119 when the model says 120.
     */
    private int diggCount;
    public String requestId;
    /**
     * True while the follow Lottie plays after a follow tap; updateFollowView then keeps the
     * button visible so a rebind with a non-zero follow status does not cut the animation short.
     */
    boolean isFollowAnimating = false;
    /**
     * Lets onAttach post AdDetailEvent once per ad attach; onDetach for ads and initViews for
     * non-ads set it back to false.
     */
    private boolean isAdDetailShown = false;

    /**
     * Load size in pixels for the avatar and the large music cover, read from the
     * feed_button_height dimension when ButterKnife binds.
     */
    @BindDimen(R.dimen.feed_button_height)
    int avatarSize;

    /**
     * Receives numbered FeedEvent2 events such as 5 like, 6 unlike, 7 open comments and 12 follow;
     * may be null, in which case postEvent drops them.
     */
    FeedEventSubscriber<FeedEvent2> internalEventListener;
    private android.support.v4.app.Fragment fragment;

    /**
     * Rebuilt from the anim_likes_explode keyframe on every shown like and placed on
     * mDiggKeyFrame.
     */
    com.facebook.keyframes.KeyframesDrawable likeDrawable;
    /**
     * Listener set on each like drawable; it only runs the base class end handling.
     */
    private KeyFrameOnAnimationEndListener<ImageView> animatorCallback = new KeyFrameOnAnimationEndListener<ImageView>() {
        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
        }
    };

    /**
     * The fragment must be a ComponentFragment whose component map holds a VideoControlComponent
     * under Ids.PairIds.SECOND; the casts in the super call throw ClassCastException for any other
     * type.
     */
    public VideoViewHolder(int awemeFrom, View itemView, FeedEventSubscriber<FeedEvent2> eventListener,
                           String pageType,
                           View.OnTouchListener clickListener,
                           android.support.v4.app.Fragment fragment, int feedType, boolean isActive) {
        super(itemView, itemView.getContext(),
                (VideoControlComponent) ((ComponentFragment) fragment).components.get(Ids.PairIds.SECOND),
                fragment, isActive);
        mContext = itemView.getContext();

        initAndHideIvPlay();
        // Binds every @BindView field and avatarSize from the item view; all view fields used
        // below are null before this call.
        ButterKnife.bind(this, itemView);

        this.pageType = pageType;
        this.awemeFrom = awemeFrom;
        this.fragment = fragment;
        this.feedType = feedType;
        this.internalEventListener = eventListener;

        // A page type of upload is replaced by null, so logs and page-type checks see no page for
        // uploads.
        if ("upload".equals(this.pageType)) {
            this.pageType = null;
        }

        // One shared touch listener gives the avatar, music cover and title a press effect; their
        // click handling is set separately in initViewListener.
        View.OnTouchListener effectTouchListener = StoredAnimation.getClickEffectTouchListener(0.5f, 1.0f);
        mAvatarView.setOnTouchListener(effectTouchListener);
        mMusicCoverView.setOnTouchListener(effectTouchListener);
        mTitleView.setOnTouchListener(effectTouchListener);

        // The first holder loads the shared composition asynchronously and the callback sets it on
        // that holder's follow view; later holders reuse the stored composition directly.
        if (followComposition == null) {
            LottieComposition.Factory.fromAssetFileName(mContext, "anim_follow_people.json", composition -> {
                followComposition = composition;
                mFollowView.setComposition(followComposition);
            });
        } else {
            mFollowView.setComposition(followComposition);
        }

        // A non-positive cached size recomputes all four from dp: 60 by 57 dp for the Lottie and
        // 46 dp square for the cover, e.g. 180 by 171 and 138 pixels at a density of 3.
        if (lottieWidth <= 0 || lottieHeight <= 0 || coverSize <= 0 || coverHeight <= 0) {
            lottieWidth = (int) ToastUtils.dpToPx(mContext, 60);
            lottieHeight = (int) ToastUtils.dpToPx(mContext, 57);
            coverHeight = coverSize = (int) ToastUtils.dpToPx(mContext, 46);
        }

        // A long press acts only on the four home feeds: fresh posts DisLikeModeEvent, hot and
        // adolescent post DisLikeEvent, and follow posts DisFollowEvent with a null last argument.
        // Any other page type, null included, does nothing.
        mLongPressLayout.setListener(() -> {
            if (autoFeedEnabled) {
                boolean isPageMatch = TextUtils.equals(VideoViewHolder.this.pageType, "homepage_hot")
                        || TextUtils.equals(VideoViewHolder.this.pageType, "homepage_follow")
                        || TextUtils.equals(VideoViewHolder.this.pageType, "homepage_fresh")
                        || TextUtils.equals(VideoViewHolder.this.pageType, "homepage_adolescent");
                if (isPageMatch) {
                    // 被匹配上的页面
                    if (TextUtils.equals(VideoViewHolder.this.pageType, "homepage_hot")
                            || TextUtils.equals(VideoViewHolder.this.pageType, "homepage_fresh")) {

                        if (TextUtils.equals(VideoViewHolder.this.pageType, "homepage_fresh")) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new DisLikeModeEvent(true, false, awemeFrom));
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new DisLikeEvent(true, false, awemeFrom));
                        }
                    } else if (TextUtils.equals(VideoViewHolder.this.pageType, "homepage_follow")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DisFollowEvent(true, false, awemeFrom, null));
                    } else if (TextUtils.equals(VideoViewHolder.this.pageType, "homepage_adolescent")) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DisLikeEvent(true, false, awemeFrom));
                    }
                }
            }
        });
        // Short taps on the long-press layout go to the touch listener passed in by the caller.
        mLongPressLayout.setTapListener(clickListener);

        initViewListener();
    }

    /**
     * The like container gets its own listener, while the other controls share onClickListener,
     * which dispatches by view id; the ad link is wired later in initViews, and only for ads.
     */
    private void initViewListener() {
        diggContainer.setOnClickListener(diggClickListener);
        mAvatarView.setOnClickListener(onClickListener);
        mTitleView.setOnClickListener(onClickListener);
        mCommentContainerView.setOnClickListener(onClickListener);
        mFollowView.setOnClickListener(onClickListener);
        mMusicCoverView.setOnClickListener(onClickListener);
        mMusicTitleView.setOnClickListener(onClickListener);
        mDescView.setOnClickListener(onClickListener);
    }

    /**
     * Maps player side effects to the play icon and cover: preparing, next preparing and restart
     * hide the icon and show the cover; entering pause shows the icon; resuming hides both; the
     * first rendered frame hides the cover. Any other effect changes nothing. mIvPlay is
     * null-checked because it is also touched before binding.
     */
    private final PlayerObserver playStateListener = (PlayerObserver) event -> {
        if (event.getSideEffect() == PlayerController.SideEffect.StartPreparing.INSTANCE
                || event.getSideEffect() == PlayerController.SideEffect.NextPreparing.INSTANCE ||
                event.getSideEffect() == PlayerController.SideEffect.Restart.INSTANCE) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
            mCoverView.setVisibility(View.VISIBLE);
        } else if (event.getSideEffect() == PlayerController.SideEffect.EnterPaused.INSTANCE) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.VISIBLE);
            }
        } else if (event.getSideEffect() instanceof PlayerController.SideEffect.ResumePlaying) {
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.GONE);
            }
            mCoverView.setVisibility(View.GONE);
        } else if (event.getSideEffect() instanceof PlayerController.SideEffect.FirstFrameRendered) {
            mCoverView.setVisibility(View.GONE);
        }
    };

    /**
     * Checks run in order: login, network, then private or deleted video toasts. A logged-out tap
     * opens the login toast and retries the like through onLoginSuccess; a helper that returns
     * true has already shown its toast and stops the tap.
     */
    private final View.OnClickListener diggClickListener = v -> {
        if (!UserManager.inst().isLogin()) {
            LoginUtils.mobEnter("click_like", pageType);
            LoginHelper.showLoginToastWithCallback(ViewUtils.getActivity(mContext),
                    CarPlayMainActivity.class, () -> onLoginSuccess());
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.network_unavailable);
            return;
        }
        if (showPrivateDiggToast(mAweme) || showDeleteDiggToast(mAweme)) {
            return;
        }
        handleDiggClick(mAweme);
    };

    /**
     * Repeated taps are dropped by NoDoubleClickUtils before the switch on the view id. isDisabled
     * returns false in this class, so its checks only stop taps in a subclass that overrides it.
     */
    private final View.OnClickListener onClickListener = v -> {
        if (NoDoubleClickUtils.isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.avatar:
                if (isDisabled()) {
                    break;
                }
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, R.string.network_unavailable);
                    break;
                }
                // Ad videos log the raw-ad click source and click and open the ad sheet instead of
                // a profile; a plain video posts event 19 for an avatar tap and 18 for a title tap
                // before opening the author profile.
                if (isAd()) {
                    FeedRawAdLogUtils.logFeedRawAdClickSource(mContext, mAweme);
                    FeedRawAdLogUtils.logFeedRawAdClick(mContext, mAweme);
                    setEnterAdDetailCallBack();
                } else if (mAweme != null && mAweme.getAuthor() != null) {
                    postEvent(19);
                    goToProfile(mAweme.getAuthor().getUid());
                }
                break;
            case R.id.title:
                if (isDisabled()) {
                    break;
                }
                if (isAd()) {
                    FeedRawAdLogUtils.logFeedRawAdClickSource(mContext, mAweme);
                    FeedRawAdLogUtils.logFeedRawAdClick(mContext, mAweme);
                    setEnterAdDetailCallBack();
                } else if (mAweme != null && mAweme.getAuthor() != null) {
                    postEvent(18);
                    goToProfile(mAweme.getAuthor().getUid());
                }
                break;
            case R.id.comment_container:
                if (mAweme == null) {
                    break;
                }
                // Another user's private video cannot be commented on, and a friends-only video
                // needs the viewer to be a friend; the viewer's own video passes both checks.
                if (PrivateStatusUtil.isPrivate(mAweme) && !AwemeUtils.isSelfAweme(mAweme)) {
                    ToastUtils.show(mContext, R.string.privite_vido_hint);
                    break;
                }

                if (!AwemeUtils.isSelfAweme(mAweme)) {
                    if (PrivateStatusUtil.isFriendVisible(mAweme) && !PrivateStatusUtil.isFriends(mAweme)) {
                        ToastUtils.show(mContext, R.string.friend_visible_opus_hint);
                        break;
                    }
                }
                // The scale bounce runs before the allow-comment check, so it also plays when a
                // toast follows.
                startClickScaleAnimation(v);
                AwemeStatus status;
                // Event 7 asks the feed to open comments. When comments are off, a deleted video
                // gets the deleted toast and any other gets the generic cannot-comment toast.
                boolean isAllowComment = mAweme != null && (status = mAweme.getStatus()) != null
                        && status.isAllowComment();
                if (isAllowComment) {
                    postEvent(7);
                } else {
                    if (AwemeUtils.isDeleted(mAweme)) {
                        ToastUtils.show(mContext, R.string.video_deleted);
                        break;
                    }
                    ToastUtils.show(mContext, R.string.can_not_comment);
                }
                break;
            case R.id.iv_feed_follow:
                if (isDisabled()) {
                    break;
                }
                if (mAweme == null) {
                    break;
                }
                // Only an author who is not followed yet and is not the current user can be
                // followed here; a null author does nothing.
                User user = mAweme.getAuthor();
                if (user != null) {
                    if (user.getFollowStatus() != 0) {
                        break;
                    }
                    if (TextUtils.equals(user.getUid(), UserManager.inst().getCurUserId())) {
                        break;
                    }

                    // Event 12 is posted even when the user is logged out. The end listener and
                    // the flag are only set, and the follow animation played, when logged in;
                    // FollowEvent is posted from the listener once the animation ends.
                    if (internalEventListener != null) {
                        internalEventListener.onInternalEvent(new FeedEvent2(12, mAweme));
                        if (UserManager.inst().isLogin()) {
                            this.mFollowView.cancelAnimation();
                            this.mFollowView.addAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animation.removeListener(this);
                                    isFollowAnimating = false;
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowEvent(mAweme));
                                }
                            });
                            this.isFollowAnimating = true;
                            this.mFollowView.playAnimation();
                        }
                    }
                }
                break;
            case R.id.ad_link:
                if (mAweme == null) {
                    break;
                }
                setEnterAdDetailCallBack();
                break;
            case R.id.music_title:
            case R.id.aweme_music_cover:
                if (isDisabled()) {
                    break;
                }
                // Ad videos show a toast and never open the music page.
                if (isAd()) {
                    ToastUtils.show(mContext, "广告视频暂时不支持该功能");
                    break;
                }
                // A cover tap always logs click_cover, while a title tap keeps any value still set
                // and otherwise logs click_music.
                if (v.getId() == R.id.aweme_music_cover) {
                    enterMethod = "click_cover";
                }
                if (enterMethod == null || "".equals(enterMethod)) {
                    enterMethod = "click_music";
                }
                // Music with a non-empty offline description shows that text as a toast and
                // neither opens nor logs anything.
                if (mAweme != null && mAweme.getMusic() != null) {
                    String offlineDesc = mAweme.getMusic().getOfflineDesc();
                    boolean isMusicUnavailable = !StringUtils.isEmpty(offlineDesc);
                    if (isMusicUnavailable) {
                        ToastUtils.show(mContext, offlineDesc);
                        break;
                    }

                    MusicDetail musicDetail = mAweme.getMusic();
                    if (!TextUtils.isEmpty(musicDetail.getMid())) {
                        // awemeFrom picks the launch path: 1 uses the companion launcher with
                        // empty extras and 0, 2 passes the music id and video id as named pairs,
                        // and any other value opens nothing but still logs below.
                        switch (awemeFrom) {
                            case 1:
                                CarPlayMusicDetailActivity.Companion.launchActivity(mContext, musicDetail.getMid(), "", 0);
                                break;
                            case 2:
                                String aid = mAweme != null ? mAweme.getAid() : "";
                                Pair[] params = {TuplesKt.to("id", musicDetail.getMid()), TuplesKt.to("aweme_id", aid)};
                                ActivityUtils.INSTANCE.startActivity(mContext, CarPlayMusicDetailActivity.class, params);
                                break;
                        }
                    }

                    // Safe to call here because getMusic was just checked; getMobBaseJsonObject
                    // reads the music id without a null check.
                    JSONObject jsonObject = getMobBaseJsonObject(mAweme);
                    try {
                        jsonObject.put("enter_method", enterMethod);
                        enterMethod = null;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    {
                        String type = getType();
                        // Opus and collection pages are logged as others_homepage; any other page
                        // type passes through unchanged, e.g. homepage_hot stays homepage_hot.
                        String musicTraceTab = "opus".equals(type) || "collection".equals(type) ? "others_homepage" : type;
                        MobV3Utils.sendMobEvent("enter_music_detail", musicTraceTab,
                                mAweme.getAid(), mAweme.getMusic().getMid(), jsonObject);
                    }
                }
                break;
            case R.id.aweme_desc:
                // Only ads react to a plain description tap, by logging the raw-ad click with the
                // big_screen refer and opening the ad sheet; mention and hashtag taps go to the
                // span listener set in bindView.
                if (!isDisabled()) {
                    if (isAd()) {
                        Logger.i("VideoViewHolder", "ad aweme_desc click");
                        Log.d("feedRawAdLog", "raw ad ad click");
                        FeedRawAdLogUtils.onRawAdEvent(mContext, "ad_click", mAweme,
                                FeedRawAdLogUtils.buildRawAdExtJson(mContext, mAweme, "raw ad ad click"));
                        FeedRawAdLogUtils.logFeedRawAdClickWithRefer(mContext, mAweme, "big_screen");
                        setEnterAdDetailCallBack();
                    }
                }
                break;
        }
    };

    /**
     * Callback of the login toast; it toggles the like of mAweme only when the user is now logged
     * in, so a cancelled login leaves the state unchanged.
     */
    private void onLoginSuccess() {
        Logger.i("login", "showLoginToast call back, login statu is " + UserManager.inst().isLogin());
        if (UserManager.inst().isLogin()) {
            handleDiggClick(mAweme);
        }
    }

    /**
     * A null aweme returns right after super.bindAweme, so mAweme and all views keep the previous
     * video. The tag and warn layouts update on every non-null bind; the rest is rebound only when
     * needsBindView is true.
     */
    @Override
    public void bindAweme(Aweme aweme, boolean needsBindView) {
        super.bindAweme(aweme, needsBindView);

        if (aweme == null) {
            return;
        }

        mAweme = aweme;

        // Feed tag / sticker tag
        initFeedTagLayout();

        // warn标签
        initTopMulReportLayout();

        this.needsBindView = needsBindView;
        if (this.needsBindView) {
            bindView();
        }
    }

    /**
     * Shows the feed tag or the sticker tag of the video, or hides the tag view.
     */
    private void initFeedTagLayout() {
        Aweme aweme = mAweme;
        boolean shouldInflateFeedTagView = aweme != null
                && (FeedTagLayout.shouldShow(aweme) || FeedStickerTagHelper.shouldShowStickerTag(aweme));
        if (shouldInflateFeedTagView) {
            if (feedTagView == null) {
                feedTagView = (VideoFeedTagView) mVideoFeedTagViewStub.inflate();
            }
            feedTagView.setAwemeFrom(String.valueOf(awemeFrom));
            // A feed tag takes priority over a sticker tag; when both apply, the sticker tag is
            // hidden.
            if (FeedTagLayout.shouldShow(mAweme)) {
                feedTagView.feedTagLayout.setVisibility(View.VISIBLE);
                feedTagView.stickerTagHelper.hide();
                feedTagView.feedTagLayout.bind(mAweme, pageType, requestId);
            } else {
                feedTagView.feedTagLayout.setVisibility(View.GONE);
                FeedStickerTagHelper stickerTagHelper = feedTagView.stickerTagHelper;
                // The sticker tag shows only when its view exists, and the name falls back to an
                // empty string when the video has no sticker entrance info.
                if (stickerTagHelper.stickerTagView != null && FeedStickerTagHelper.shouldShowStickerTag(mAweme)) {
                    stickerTagHelper.aweme = mAweme;
                    // A new click listener is set on each bind; it is built around the helper
                    // whose aweme was just replaced.
                    stickerTagHelper.stickerTagView.setOnClickListener(new StickerClickListener(stickerTagHelper));
                    stickerTagHelper.stickerTagView.setVisibility(View.VISIBLE);
                    stickerTagHelper.stickerTagView.setStickerName(mAweme.getStickerEntranceInfo() != null
                            ? mAweme.getStickerEntranceInfo().name : "");
                } else {
                    stickerTagHelper.hide();
                }
            }
            feedTagView.setVisibility(View.VISIBLE);
        } else {
            if (feedTagView != null) {
                feedTagView.setVisibility(View.GONE);
            }
        }
    }

    // warn标签
    private void initTopMulReportLayout() {
        Aweme aweme = mAweme;
        boolean isWarnAweme = aweme != null && aweme.getAwemeRiskModel() != null
                && aweme.getAwemeRiskModel().isWarn();
        if (isWarnAweme && !ReportUtils.isVoteAweme(mAweme)) {
            if (feedReportWarnLayout == null) {
                feedReportWarnLayout = (ViewGroup) feedReportWarnllStub.inflate();
            }
            feedReportWarnLayout.setVisibility(View.VISIBLE);
        } else {
            if (feedReportWarnLayout != null) {
                feedReportWarnLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Responses for another video are ignored by aid, so mAweme must be bound first or the aid
     * comparison throws NullPointerException. The private label from the response becomes the
     * first video label, and the tag row shows only when the cached private-video switch is on and
     * the label has URLs.
     */
    @Override
    public final void bindData(FeedEventListener event) {
        if (!mAweme.getAid().equals(event.aweme.getAid())) {
            return;
        }
        UrlModel model = event.response.labelPrivate;
        mAweme.setLabelPrivate(model);
        addPrivateUrlModel(model);

        if (SharePrefCache.inst().getPrivateAwemeAvailable()
                .getCache() && model != null && !CollectionUtils.isEmpty(model.getUrlList())) {
            tagLayout.showTags(mAweme, mAweme.getVideoLabels(), new TagLayout.Config(7, 20));
        } else {
            tagLayout.hide();
        }
    }

    /**
     * Puts a type 1 label built from the model at index 0: added to an empty list, otherwise it
     * overwrites whatever label was first. A null model writes a null entry, and a null label list
     * is left as is.
     */
    private void addPrivateUrlModel(UrlModel model) {
        VideoLabel label = null;
        if (model != null) {
            label = new VideoLabel();
            label.setLabelType(1);
            label.setUrlModels(model);
        }
        if (mAweme != null && mAweme.videoLabels != null) {
            if (mAweme.videoLabels.size() == 0) {
                mAweme.videoLabels.add(0, label);
            } else {
                mAweme.videoLabels.set(0, label);
            }
        }
    }

    /**
     * This requires mAweme to be set by bind. The cover is only loaded when the video has at least
     * one play URL. A non-positive width or height is logged with the first URL but still passed
     * to resize.
     */
    public void bindView() {
        Video video = mAweme.getVideo();
        // initViews runs first so ad and non-ad visibility is set before any content is loaded.
        initViews();

        if (video != null && video.getPlayAddr() != null &&
                !CollectionUtils.isEmpty(video.getPlayAddr().getUrlList())) {

            // Invalid dimensions are logged together with the first play URL, and resize still
            // receives them.
            if (video.getWidth() <= 0 || video.getHeight() <= 0) {
                AwemeMonitor.monitorCommonLog("log_video_invalid", null, MonitorParamsBuilder.newBuilder().add("width", String.valueOf(video.getWidth())).add("height", String.valueOf(video.getHeight())).add("groupId", mAweme.getAid()).add("errorUrl", video.getPlayAddr().getUrlList().get(0)).build());
            }

            // The cover is resized to the video dimensions, shown, and loaded at the view's
            // current width and height.
            resize(mCoverView, video.getWidth(), video.getHeight());
            mCoverView.setVisibility(View.VISIBLE);
            ImageLoader.load(mCoverView, video.getOriginCover(), mCoverView.getWidth(), mCoverView.getHeight());
        }

        User user = mAweme.getAuthor();
        if (user != null) {
            // On the user's own video the author's roomId is copied from the current user;
            // getCurUser is used without a null check.
            if (AwemeUtils.isSelfAweme(mAweme)) {
                user.roomId = UserManager.inst().getCurUser().roomId;
            }

            mAvatarView.setVisibility(View.VISIBLE);
            mAvatarView.setBorderColor(R.color.avatar_border_color);

            // Ads load the ad avatar here and replace the title with the ad source further down,
            // while the follow button still uses the author's follow status.
            if (isAd()) {
                ImageLoader.load(mAvatarView, mAweme.getAwemeRawAd().getAvatarUrl(), avatarSize, avatarSize);
            } else {
                ImageLoader.load(mAvatarView, user.getAvatarThumb(), avatarSize, avatarSize);
            }
            mTitleView.setText(mContext.getString(R.string.feed_title, user.getNickname()));
            final TextPaint paint = mTitleView.getPaint();
            paint.setFakeBoldText(true);

            updateFollowView(user.getFollowStatus());
        } else {
            mTitleView.setText("");
        }

        if (isAd()) {
            mTitleView.setText(mAweme.getAwemeRawAd().getSource());
        }

        Statistics statistics = mAweme.getStatistics();
        // Both counts fall back to zero when the statistics or the author are missing.
        if (statistics != null && user != null) {
            mCommentCountView.setText(DisplayCountFormatter.getDisplayCount(statistics.getComemntCount()));
            mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(statistics.getDiggCount()));
        } else {
            mCommentCountView.setText(DisplayCountFormatter.getDisplayCount(0L));
            mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(0L));
        }

        MusicDetail musicDetail = mAweme.getMusic();
        if (musicDetail != null) {
            // Three music cases: a body-dance track shows the small original cover over a
            // body-dance placeholder; music without an owner id loads its own cover large and
            // hides the small one; owned music shows the small cover over the default note.
            boolean isBodyDance = musicDetail != null && musicDetail.getBodyDanceUrl() != null;
            if (isBodyDance) {
                ivOriginMusicCover.setVisibility(View.VISIBLE);
                ImageLoader.load(ivOriginMusicCover, musicDetail.getCoverThumb(), 27, 27);
                ImageLoader.loadResource(mMusicCoverView, R.drawable.img_body_dance_defaultmusic);
            } else if (TextUtils.isEmpty(musicDetail.getOwnerId())) {
                ImageLoader.load(mMusicCoverView, musicDetail.getCoverThumb(), avatarSize, avatarSize);
                ivOriginMusicCover.setVisibility(View.GONE);
            } else {
                ivOriginMusicCover.setVisibility(View.VISIBLE);
                ImageLoader.load(ivOriginMusicCover, musicDetail.getCoverThumb(), 27, 27);
                ImageLoader.loadResource(mMusicCoverView, R.drawable.ic_img_defaultmusic);
            }
            mMusicTitleView.setText(mContext.getResources().getString(R.string.music_title_with_music,
                    musicDetail.getMusicName(), musicDetail.getAuthorName()));
        } else {
            // Without music the title reads as the default music text with the author nickname, or
            // an empty name when there is no author.
            mMusicTitleView.setText(mContext.getResources().getString(R.string.music_title,
                    mContext.getResources().getString(R.string.music_info_default),
                    (user == null) ? "" : user.getNickname()));
            ImageLoader.loadResource(mMusicCoverView, R.drawable.ic_img_defaultmusic);
            ivOriginMusicCover.setVisibility(View.GONE);
        }

        // Outside the superapp context the tag row and the relieve animation are set up, with
        // homepage_hot using the like-tag variant. Private labels are stripped first for other
        // users' private videos.
        if (!AppContext.isForSuperapp()) {
            tagLayout.setEventType(pageType);
            List<VideoLabel> videoLabels = mAweme.getVideoLabels();
            removePrivateTagAsNeed(videoLabels);
            if (StringUtils.equals(pageType, "homepage_hot")) {
                tagLayout.showLikeTags(mAweme, videoLabels, new TagLayout.Config(7, 20));  //显示 tag标签
            } else {
                tagLayout.showTags(mAweme, videoLabels, new TagLayout.Config(7, 20));  //显示 tag标签
            }
            // The relieve tag plays the anti_addiction_tag Lottie from the images folder; other
            // videos reset it so a recycled holder stops the animation.
            if (mAweme.isRelieve()) {
                mIvRelieveTag.setImageFolder("images");
                mIvRelieveTag.startAnimation("anti_addiction_tag.json");
                mIvRelieveTag.setVisibility(View.VISIBLE);
            } else {
                mIvRelieveTag.resetAnimation();
                mIvRelieveTag.setVisibility(View.GONE);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
            mIvRelieveTag.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mAweme.getDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            SpannableString spannableString1 = new SpannableString(mAweme.getDesc() + " [label]");
            CenterImageSpan centerImageSpan1 = new CenterImageSpan(mDescView.getContext(), R.drawable.ad_view);
            if (mAweme.getDesc().length() + 1 != mAweme.getDesc().length() + 8) {
                spannableString1.setSpan(centerImageSpan1, mAweme.getDesc().length() + 1, mAweme.getDesc().length() + 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mDescView.setText(spannableString1);
            mDescView.setText(mAweme.getDesc());
            if (mContext != null) {
                if (descSpanSize <= 0) {
                    // Computed only once across all holders and then reused through the static
                    // field.
                    descSpanSize = ToastUtils.dipToPx(mContext, mContext.getResources().getInteger(R.integer.sDp_15));
                }
                mDescView.setSpanSize(descSpanSize);
                mDescView.setSpanStyle(1);
                // Span taps are ignored on double clicks and in child mode. A mention logs
                // video_at and enter_detail and opens the profile, a hashtag logs enter_tag_detail
                // and opens the challenge, and a span carrying both ids does both.
                mDescView.setOnSpanClickListener((v, textExtraStruct) -> {
                    if (NoDoubleClickUtils.isDoubleClick(v)) {
                        return;
                    }
                    if (ChildModeState.getInstance().enabled) {
                        return;
                    }
                    if (textExtraStruct != null) {
                        EventLogger.logEvent("name", "video_at", mAweme.getAid(), textExtraStruct.getUserId());

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // group_id is always logged as an empty string here, and request_id
                            // falls back to an empty string when none is set.
                            jsonObject.put("group_id", "");
                            jsonObject.put("request_id", !TextUtils.isEmpty(requestId) ? requestId : "");
                            jsonObject.put("enter_from", pageType);
                            jsonObject.put("enter_method", "click_head");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (textExtraStruct.getUserId() != null) {
                            EventLogger.onEvent(MobClick.obtain().setEventName("enter_detail").setLabelName("personal_homepage").setValue(textExtraStruct.getUserId()).setJsonObject(jsonObject));
                            goToProfile(textExtraStruct.getUserId());
                        }
                        if (textExtraStruct.getHashTagId() != null) {
                            JSONObject mobJson = getMobChallengeJsonObject(mAweme, textExtraStruct.getHashTagId());
                            MobV3Utils.sendMobEvent("enter_tag_detail", pageType, mAweme.getAid(), String.valueOf(textExtraStruct.getHashTagId()), mobJson);
                            goToChallenge(textExtraStruct.getHashTagId());
                        }
                    }
                });

                // In child mode the text extras are not set, so mentions and hashtags are not
                // marked as spans.
                if (!ChildModeState.getInstance().enabled) {
                    mDescView.setTextExtraList(mAweme.getTextExtra());
                }
                mDescView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            mDescView.setVisibility(View.GONE);
        }

        // For ads the ad title replaces the description. A label adds a leading space and colors
        // only the label, e.g. title Sale with label Ad gives Sale Ad colored from index 5 to 7.
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        if (isAd()) {
            String adTitle = mAweme.getAwemeRawAd().getTitle();
            if (mAweme.getAwemeRawAd().getLabel() != null) {
                String labelString = " " + mAweme.getAwemeRawAd().getLabel().text;
                String labelTextColor = mAweme.getAwemeRawAd().getLabel().textColor;
                String labelBgColor = mAweme.getAwemeRawAd().getLabel().bgColor;

                SpannableString spannableString = new SpannableString(adTitle + labelString);

                spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(labelBgColor)),
                        adTitle.length() + 1,
                        adTitle.length() + labelString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(labelTextColor)),
                        adTitle.length() + 1,
                        adTitle.length() + labelString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDescView.setText(spannableString);
            } else {
                mDescView.setText(adTitle);
            }
        }

        // resetDiggWidget below sets diggCount again from the same statistics.
        diggCount = mAweme.getStatistics() == null ? 0 : mAweme.getStatistics().getDiggCount();

        // Rotation is reset to zero so a recycled holder starts with the music cover upright.
        flMusicCoverContainer.setRotation(0);

        // The extra text line is shown only when the video carries non-empty extra text.
        if (TextUtils.isEmpty(mAweme.getExtra())) {
            mTxtExtra.setVisibility(View.GONE);
        } else {
            mTxtExtra.setText(mAweme.getExtra());
            mTxtExtra.setVisibility(View.VISIBLE);
        }
        resetDiggWidget(mAweme);

        // warn标签 距离顶部的高度
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) feedReportWarnllStub.getLayoutParams();
        if (mContext instanceof CarPlayMainActivity) {
            params.topMargin = (int) ToastUtils.dpToPx(mContext, 20);
        } else {
            params.topMargin = (int) ToastUtils.dpToPx(mContext, 45);
        }
        feedReportWarnllStub.setLayoutParams(params);

        if (mAweme.getMusic() != null) {
            mAweme.getMusic().isOriginMusic();
        }

        mIvMusicIcon.setImageResource(R.drawable.ic_home_musicnote3);

        // Bind poi distance
        Aweme aweme = mAweme;
        // A distance replaces the feed tag: the distance row is shown and the tag view hidden.
        // Without a distance only the distance row is hidden, and if the row views are missing the
        // distance is just logged.
        if (TextUtils.isEmpty(aweme.getDistance())) {
            Logger.d("VideoViewHolder", "initPoiDistance: aweme.getDistance() == null");
            if (poiDistanceLayout != null) {
                poiDistanceLayout.setVisibility(View.GONE);
            }
        } else {
            if (poiDistanceLayout == null || poiDistance == null) {
                Logger.d("VideoViewHolder", "initPoiDistance: poiDistanceLayout == null");
            } else {
                Logger.d("VideoViewHolder", "initPoiDistance: distance == " + aweme.getDistance());
                poiDistanceLayout.setVisibility(View.VISIBLE);
                poiDistance.setText(aweme.getDistance());
                if (feedTagView != null) {
                    feedTagView.setVisibility(View.GONE);
                }
            }
        }

        // A deleted video's cover is cleared after the load above was started.
        if (AwemeUtils.isDeleted(mAweme)) {
            mCoverView.setImageDrawable(null);
        }

        Utils.isInTestMode();
    }

    /**
     * Removes the private label when the video is private and not posted by the current user.
     */
    private void removePrivateTagAsNeed(List<VideoLabel> videoLabels) {
        if (!CollectionUtils.isEmpty(videoLabels)) {
            for (int i = 0; i < videoLabels.size(); i++) {
                VideoLabel label = videoLabels.get(i);
                if (label != null && label.getLabelType() == 1 && !AwemeUtils.isSelfAweme(mAweme)
                        && PrivateStatusUtil.isPrivate(mAweme)) {
                    videoLabels.remove(label);
                }
            }
        }
    }

    /**
     * Rereads the count from the given video but takes the icon state from mAweme; userDigg 1
     * means liked. With a model count of 120 the view shows 120 again.
     */
    private void resetDiggWidget(Aweme aweme) {
        resetVideoDiggCount(aweme);
        updateDiggView(mAweme.getUserDigg() == 1);
    }

    private void resetVideoDiggCount(Aweme aweme) {
        baseDiggCount = aweme.getStatistics() == null ? 0 : aweme.getStatistics().getDiggCount();
        diggCount = baseDiggCount;
    }

    /**
     * Subclass hook; returning true makes the avatar, title, follow, music and description taps do
     * nothing.
     */
    protected boolean isDisabled() {
        return false;
    }

    /**
     * A video counts as an ad when it is flagged as raw ad or has aweme type 1.
     */
    boolean isAd() {
        return mAweme != null && (mAweme.isRawAd() || mAweme.getAwemeType() == 1);
    }

    /**
     * Narrower than isAd: the video must be both flagged as raw ad and of aweme type 0.
     */
    public final boolean isRawAd() {
        return mAweme != null && mAweme.getAwemeType() == 0 && mAweme.isRawAd();
    }

    /**
     * Ads hide the follow button and show and wire the ad link. Other videos clear
     * isAdDetailShown, hide the ad detail frame and the ad link, and show follow. Both show the
     * count views.
     */
    private void initViews() {
        if (isAd()) {
            mFollowView.setVisibility(View.GONE);

            if (mAdLinkView != null) {
                mAdLinkView.setVisibility(View.VISIBLE);
                mAdLinkView.setOnClickListener(onClickListener);
            }
        } else {
            isAdDetailShown = false;
            mAdDetailView.setVisibility(View.GONE);
            mFollowView.setVisibility(View.VISIBLE);
            if (mAdLinkView != null) {
                mAdLinkView.setVisibility(View.GONE);
            }
        }

        mDiggCountView.setVisibility(View.VISIBLE);
        mCommentContainerView.setVisibility(View.VISIBLE);
        mCommentCountView.setVisibility(View.VISIBLE);
    }

    /**
     * Base log JSON for entering music detail; aweme.getMusic() must be non-null. log_pb is looked
     * up by the request id AwemeManager holds for this video and feed type, not by the requestId
     * field; JSON errors are printed and the partial object is returned.
     */
    public final JSONObject getMobBaseJsonObject(Aweme aweme) {
        JSONObject jsonObject = new JSONObject();

        String groupId = AwemeLogUtils.getGroupId(aweme);
        String authorId = AwemeLogUtils.getAuthorId(aweme);
        Long musicId = aweme.getMusic().getId();
        String requestId = AwemeManager.getRequestId(aweme, feedType);
        String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);

        try {
            jsonObject.put("enter_from", pageType);
            jsonObject.put("group_id", groupId);
            jsonObject.put("author_id", authorId);
            jsonObject.put("music_id", musicId);
            jsonObject.put("log_pb", logPb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same fields as the base log JSON minus music_id, plus the hashtag id as tag_id; it needs no
     * music.
     */
    private JSONObject getMobChallengeJsonObject(Aweme aweme, String challengeId) {
        JSONObject jsonObject = new JSONObject();

        String groupId = AwemeLogUtils.getGroupId(aweme);
        String authorId = AwemeLogUtils.getAuthorId(aweme);
        String requestId = AwemeManager.getRequestId(aweme, feedType);
        String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);

        try {
            jsonObject.put("enter_from", pageType);
            jsonObject.put("group_id", groupId);
            jsonObject.put("author_id", authorId);
            jsonObject.put("log_pb", logPb);
            jsonObject.put("tag_id", challengeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Pauses playback before showing the ad sheet and resumes it when the sheet is dismissed; both
     * calls pass true as the first argument.
     */
    public final void setEnterAdDetailCallBack() {
        PlayerController.INSTANCE.pause(true);
        AdShowFragment.showFragment(fragment.getActivity(), mAweme).dismissListener = new AdShowFragment.DismissListener() {
            @Override
            public void onDismissed() {
                PlayerController.INSTANCE.resume(true, false);
            }
        };
    }

    /**
     * An empty hashtag id opens nothing; otherwise the challenge route is opened with mContext
     * cast to Activity.
     */
    private void goToChallenge(String challengeId) {
        if (TextUtils.isEmpty(challengeId)) {
            return;
        }
        RouterManager.getInstance()
                .openWithActivity((Activity) mContext, RouterUrlBuilder
                        .newBuilder("aweme://challenge/detail/" + challengeId).build());
    }

    /**
     * feedType maps to a page code, e.g. 1 gives 2 and 4001 gives 5; any other type gives 4 for
     * the user's own video and 3 otherwise. Only codes 3 and 4 can take the early exit below.
     */
    void goToProfile(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        int goodsPageType;
        switch (feedType) {
            case 0:
                goodsPageType = 1;
                break;
            case 1:
                goodsPageType = 2;
                break;
            case 2:
                goodsPageType = 7;
                break;
            case 3002:
            case 3003:
                goodsPageType = 6;
                break;
            case 4000:
            case 4001:
                goodsPageType = 5;
                break;
            case 7000:
                goodsPageType = 8;
                break;
            default:
                if (AwemeUtils.isSelfAweme(mAweme)) {
                    goodsPageType = 4;
                } else {
                    goodsPageType = 3;
                }
                break;
        }
        // On a detail page whose awemeId equals the user id, and whose video author is that user,
        // the DetailActivity is finished instead of opening another profile.
        if (goodsPageType == 3 || goodsPageType == 4) {
            if (fragment instanceof DetailFragment && ((DetailFragment) fragment).awemeId.equals(userId)) {
                Activity activity = fragment.getActivity();
                if (activity != null && userId.equals(mAweme.getAuthorUid())) {
                    if (activity instanceof DetailActivity) {
                        activity.finish();
                        return;
                    }
                }
            }
        }

        // mContext is cast to Activity, so the holder must be created from an Activity context
        // before any profile or challenge route is opened.
        RouterManager.getInstance()
                .openWithActivity((Activity) mContext, RouterUrlBuilder
                        .newBuilder("aweme://user/profile/carplay/" + userId).build());
    }

    /**
     * Log page name; returns pageType unchanged.
     */
    private String getType() {
        return pageType;
    }

    /**
     * Shrinks the like icon to zero over 200 ms, then fetches the keyframe asset. Its callback
     * snaps the icon back to full size in 1 ms and places a new 60 fps explosion drawable on the
     * overlay with a software layer and image alpha 0.
     */
    private void showExplodeLikeAnimation() {
        mDiggView.animate().scaleY(0).scaleX(0)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    KeyFrameManager.getInstance().getKeyFrame("anim_likes_explode", (k1, s) -> {
                        likeDrawable = new com.facebook.keyframes.KeyframesDrawableBuilder()
                                .withMaxFrameRate(60)
                                .withImage(k1)
                                .build();

                        mDiggView.animate().scaleX(1).scaleY(1).setDuration(1).start();
                        mDiggKeyFrame.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        mDiggKeyFrame.setImageDrawable(likeDrawable);
                        mDiggKeyFrame.setImageAlpha(0);

                        // Starting clears a stop at the loop end, so the stop is asked for
                        // after the start: the explosion plays once.
                        likeDrawable.startAnimation();
                        likeDrawable.stopAnimationAtLoopEnd();
                        likeDrawable.setAnimationListener(animatorCallback);
                    });
                })
                .start();
    }

    /**
     * userDigg 0 means not liked yet, so the tap likes; any other value unlikes. Nothing happens
     * without a context or video.
     */
    private void handleDiggClick(Aweme aweme) {
        if (mContext == null || aweme == null) {
            return;
        }
        boolean isUserDigg = aweme.getUserDigg() == 0;
        performDiggInternal(isUserDigg);
    }

    /**
     * Rolls the optimistic count and icon back to the values stored in mAweme.
     */
    @Override
    public final void handleDiggClickFailed() {
        if (mContext == null || mAweme == null) {
            return;
        }
        resetVideoDiggCount(mAweme);
        updateDiggView(mAweme.getUserDigg() == 1);
    }

    /**
     * The server took the like or unlike: the count and the icon follow the aweme, which now holds
     * the new state.
     */
    @Override
    public final void onDiggSuccess() {
        if (mAweme != null) {
            resetDiggWidget(mAweme);
        }
    }

    @Override
    public final void onHide() {
        // Only the count fields are reset; the text and the icon keep what was last shown until
        // the next update.
        resetVideoDiggCount(mAweme);
    }

    /**
     * Only likes, never unlikes: a video that is already liked is left as it is, and nothing
     * happens in child mode. The passed aweme must be non-null.
     */
    @Override
    public final void onAwemeChanged(Aweme aweme) {
        if (mContext == null || ChildModeState.getInstance().enabled) {
            return;
        }

        if (aweme.getUserDigg() == 0) {
            performDiggInternal(true);
        }
    }

    /**
     * Event 5 is a like and 6 an unlike. Both counts derive from baseDiggCount rather than the
     * shown value, so with a base of 120 a like shows 121 and a following unlike shows 119. Only a
     * like plays the explosion.
     */
    private void performDiggInternal(boolean digg) {
        if (digg) {
            postEvent(5);
            diggCount = baseDiggCount + 1;

            showExplodeLikeAnimation();
            updateDiggView(true);
            FeedRawAdLogUtils.logFeedRawAdLike(mContext, mAweme);
        } else {
            postEvent(6);
            diggCount = baseDiggCount - 1;
            updateDiggView(false);
            FeedRawAdLogUtils.logFeedRawAdCancelLike(mContext, mAweme);
        }
    }

    /**
     * An 80 ms shrink to 0.8 scale followed by an 80 ms return to full scale, 160 ms in total; a
     * null view is ignored.
     */
    public static void startClickScaleAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(80)
                .withEndAction(() -> {
                    restoreClickScale(view);
                })
                .start();
    }

    private static void restoreClickScale(View view) {
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(80)
                .start();
    }

    @Override
    public final Aweme getAweme() {
        return mAweme;
    }

    @Override
    protected final Context getContext() {
        return mContext;
    }

    @Override
    public final int getItemViewType() {
        return 0;
    }

    /**
     * The active flag is ignored by this holder.
     */
    @Override
    public final void setActive(boolean isActive) {

    }

    /**
     * The holder's request id is stamped on the video before posting when one is set; with no
     * listener or no video the event is dropped.
     */
    void postEvent(int eventType) {
        if (!TextUtils.isEmpty(requestId)) {
            this.mAweme.setRequestId(requestId);
        }
        if (internalEventListener != null && mAweme != null) {
            internalEventListener.onInternalEvent(new FeedEvent2(eventType, mAweme));
        }
    }

    /**
     * Sets the icon's selected state and shows the current diggCount, formatted for display.
     */
    private void updateDiggView(boolean selected) {
        mDiggView.setSelected(selected);
        mDiggCountView.setText(DisplayCountFormatter.getDisplayCount(diggCount));
    }

    /**
     * Logs a like_banner show for the video in the tag layout when its relation label is valid and
     * the label view exists.
     */
    @Override
    public final void onPageSelected() {
        TagLayout tagLayout = this.tagLayout;
        if (tagLayout != null) {
            // Log the like banner show when the relation label is valid
            if (tagLayout.aweme != null && tagLayout.aweme.getRelationLabel() != null
                    && tagLayout.aweme.getRelationLabel().isValid() && tagLayout.relationLabelView != null) {
                EventLogger.onEvent(MobClick.obtain().setEventName("show")
                        .setLabelName("like_banner").setValue(tagLayout.aweme.getAid())
                        .setExtValueString(UserManager.inst().getCurUserId()));
            }
        }
    }

    @Override
    public final void onShowFinished() {

    }

    /**
     * The button is hidden on the user's own videos and on homepage_follow. Status 0 resets the
     * Lottie to its first frame and shows it; any other status hides it, unless the follow
     * animation is still running.
     */
    public final void updateFollowView(int followStatus) {
        if (mAweme == null || mAweme.getAuthor() == null) {
            return;
        }

        mFollowView.clearAnimation();
        if (StringUtils.equals(mAweme.getAuthor().getUid(), UserManager.inst().getCurUserId()) || StringUtils.equals(pageType, "homepage_follow")) {
            mFollowView.setVisibility(View.INVISIBLE);
            return;
        }

        if (followStatus == 0) {
            if (followComposition == null) {
                mFollowView.setAnimation("anim_follow_people.json");
            } else {
                mFollowView.setComposition(followComposition);
            }
            mFollowView.setVisibility(View.VISIBLE);
            mFollowView.setProgress(0f);
        } else {
            if (isFollowAnimating) {
                return;
            }
            mFollowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes only the comment count text; nothing happens without a video or statistics.
     */
    @Override
    public final void updateCommentView() {
        final Aweme aweme = mAweme;
        if (aweme == null) {
            return;
        }

        final Statistics statistics = aweme.getStatistics();
        if (statistics == null) {
            return;
        }
        mCommentCountView.setText(DisplayCountFormatter.getDisplayCount(statistics.getComemntCount()));
    }

    @Override
    public final void setInLongPressMode(boolean inLongPressMode) {
        mLongPressLayout.setInLongPressMode(inLongPressMode);
    }

    @Override
    public final boolean isInLongPressMode() {
        return mLongPressLayout.inLongPressMode;
    }

    /**
     * Simulated taps go through the same listener and checks as real ones, including the
     * double-click filter.
     */
    public final void performOpenComment() {
        mCommentContainerView.performClick();
    }

    /**
     * Posts event 28 with no video on the default event bus; it needs no holder.
     */
    public static void performCloseComment() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FeedEvent2(28));
    }

    /**
     * The like container toggles, so on a video that is already liked this tap unlikes it.
     */
    public final void performDigg() {
        diggContainer.performClick();
    }

    /**
     * Taps only when the video is liked, so this can never turn into a like.
     */
    public final void performUnDigg() {
        if (mAweme.getUserDigg() == 1) {
            diggContainer.performClick();
        }
    }

    public final void performFollow() {
        mFollowView.performClick();
    }

    /**
     * Posts event 29 for any author other than the current user. The follow button is shown again
     * only for a logged-in user on others_homepage; the other branches only log. mAweme must be
     * non-null.
     */
    public final void performUnFollow() {
        Logger.d("VideoViewHolder", "performUnFollow");

        User user = mAweme.getAuthor();
        if (user == null) {
            Logger.d("VideoViewHolder", "author is null");
            return;
        }

        if (TextUtils.equals(user.getUid(), UserManager.inst().getCurUserId())) {
            Logger.d("VideoViewHolder", "you can't unfollow yourself");
            return;
        }

        if (internalEventListener != null) {
            Logger.d("VideoViewHolder", "you can't unfollow yourself");

            internalEventListener.onInternalEvent(new FeedEvent2(29, mAweme));

            if (UserManager.inst().isLogin() && TextUtils.equals(pageType, "others_homepage")) {
                Logger.d("VideoViewHolder", "mFollowView is going to show");
                mFollowView.setVisibility(View.VISIBLE);
            } else if (!UserManager.inst().isLogin()) {
                Logger.d("VideoViewHolder", "cur is not login");
            } else if (TextUtils.equals(pageType, "homepage_follow")) {
                Logger.d("VideoViewHolder", "cur page is in FollowFeedFragment");
            }
        } else {
            Logger.d("VideoViewHolder", "mOnInternalEventListener is null ");
        }
    }

    /**
     * 开始自动轮播
     */
    public final void performAutoPlayStart() {
        // The toast is shown before autoplay is turned on.
        ToastUtils.show(mContext, R.string.already_carousel);
        AutoPlayManager.onAutoPlayEnable();
    }

    /**
     * 停止自动轮播
     */
    public final void performAutoPlayStop() {
        // The toast is shown before autoplay is turned off.
        ToastUtils.show(mContext, R.string.already_cancel_carousel);
        AutoPlayManager.onAutoPlayerDisable();
    }

    /**
     * 初始化 & 隐藏播放按钮
     */
    private void initAndHideIvPlay() {
        // Null-checked because the constructor calls this before ButterKnife binds mIvPlay.
        if (mIvPlay != null) {
            mIvPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the widget container out over 150 ms on a hardware layer; easeInWidgets fades it back
     * to full opacity the same way.
     */
    public final void easeOutWidgets() {
        mWidgetContainer.animate().alpha(0f).setDuration(150).withLayer().start();
    }

    public final void easeInWidgets() {
        mWidgetContainer.animate().alpha(1f).setDuration(150).withLayer().start();
    }

    @Override
    public final void onAttach(Surface surface, Aweme aweme, int initFrom) {
        // The play-state observer is added before super.onAttach runs and stays registered until
        // detach, page pause or fragment stop.
        PlayerController.INSTANCE.addObserver(new PlayerObserver[]{playStateListener});
        super.onAttach(surface, aweme, initFrom);

        // The ad detail frame is hidden, and AdDetailEvent is posted once per ad attach while
        // isAdDetailShown is false.
        mAdDetailView.setVisibility(View.GONE);

        if (isAd() && mAdDetailView != null && !isAdDetailShown) {
            isAdDetailShown = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(new AdDetailEvent());
        }

        // Only an initFrom of 0 posts AwemeAttachEvent, carrying the video passed in rather than
        // mAweme.
        if (initFrom == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new AwemeAttachEvent(aweme));
        }
    }

    @Override
    public final void onDetach(int type) {
        // After the base detach the observer is removed, the play icon hidden and, for ads, the
        // shown flag cleared before AdDetailEvent(true) is posted.
        super.onDetach(type);
        PlayerController.INSTANCE.removeObserver(playStateListener);

        initAndHideIvPlay();

        if (isAd()) {
            isAdDetailShown = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(new AdDetailEvent(true));
        }
    }

    @Override
    public final void onPagePause() {
        // The observer is only added back by the next onAttach, so play-icon updates stop until
        // then.
        super.onPagePause();
        PlayerController.INSTANCE.removeObserver(playStateListener);
    }


    @Override
    public final void onRecycle() {
    }

    /**
     * The like state is reapplied from mAweme, so a local like that was never stored is reverted
     * on resume.
     */
    @Override
    public final void onPageResume() {
        // Base resume handling runs before the like state is reapplied.
        super.onPageResume();

        if (mAweme != null) {
            resetDiggWidget(mAweme);
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();

        // As with page pause, the observer comes back only on the next onAttach.
        PlayerController.INSTANCE.removeObserver(playStateListener);
    }
}
