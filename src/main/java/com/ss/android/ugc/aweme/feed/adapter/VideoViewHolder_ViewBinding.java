/*
 * Fills a VideoViewHolder's view fields from an inflated page layout and later clears them. The
 * constructor does every lookup by resource id in one pass and reads one dimension. unbind then
 * nulls the same fields, and it can run only once per binding. A required lookup throws
 * IllegalStateException when its id is absent or the view has another class, so a layout change
 * that drops or retypes a required view fails at bind time. Optional lookups store null instead.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ui.AnimationImageView;
import com.ss.android.ugc.aweme.base.ui.AvatarWithBorderView;
import com.ss.android.ugc.aweme.base.ui.CircleImageView;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;
import com.ss.android.ugc.aweme.base.ui.TagLayout;
import com.ss.android.ugc.aweme.feed.ui.LongPressLayout;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

/**
 * Binds a feed video page's views. The play icon, ad link and distance row may be missing from a
 * layout; every other view is required.
 */
public class VideoViewHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. The constructor sets it and unbind resets it to null, which is how a
     * second unbind is detected.
     */
    private VideoViewHolder target;

    /**
     * source must be the root of the inflated page. Lookups run in order, so a failing required
     * view throws after the earlier fields are already assigned.
     */
    public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
        this.target = target;
        target.llAwemeIntro = Utils.findRequiredViewAsType(source, R.id.aweme_intro, "field 'llAwemeIntro'", ViewGroup.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagLayout.class);
        // Bound as the ViewStub itself, not the layout it inflates. Once inflated, a stub leaves
        // the hierarchy, and this reference then points to a view that is no longer shown.
        target.feedReportWarnllStub = Utils.findRequiredViewAsType(source, R.id.layout_mul_report_items, "field 'feedReportWarnllStub'", ViewStub.class);
        target.mIvRelieveTag = Utils.findRequiredViewAsType(source, R.id.iv_relieve_tag, "field 'mIvRelieveTag'", AnimationImageView.class);
        // Optional: null when the layout has no iv_play, so every use of mIvPlay needs a null
        // check.
        target.mIvPlay = Utils.findOptionalViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mDescView = Utils.findRequiredViewAsType(source, R.id.aweme_desc, "field 'mDescView'", MentionTextView.class);
        target.mMusicCoverView = Utils.findRequiredViewAsType(source, R.id.aweme_music_cover, "field 'mMusicCoverView'", CircleImageView.class);
        target.ivOriginMusicCover = Utils.findRequiredViewAsType(source, R.id.origin_music_cover_image, "field 'ivOriginMusicCover'", CircleImageView.class);
        // An untyped lookup: stored as a plain View, with no class check.
        target.mCommentContainerView = Utils.findRequiredView(source, R.id.comment_container, "field 'mCommentContainerView'");
        target.mTxtExtra = Utils.findRequiredViewAsType(source, R.id.tv_txt_extra, "field 'mTxtExtra'", TextView.class);
        target.mCommentCountView = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'mCommentCountView'", TextView.class);
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.limage, "field 'mCoverView'", RemoteImageView.class);
        target.mMusicTitleView = Utils.findRequiredViewAsType(source, R.id.music_title, "field 'mMusicTitleView'", TextView.class);
        target.mIvMusicIcon = Utils.findRequiredViewAsType(source, R.id.iv_music_icon, "field 'mIvMusicIcon'", ImageView.class);
        target.flMusicCoverContainer = Utils.findRequiredViewAsType(source, R.id.music_icon_layout, "field 'flMusicCoverContainer'", FrameLayout.class);
        target.llRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_right_side_container, "field 'llRightMenu'", ViewGroup.class);
        target.mWidgetContainer = Utils.findRequiredViewAsType(source, R.id.widget_container, "field 'mWidgetContainer'", ViewGroup.class);
        target.mGradualBottomView = Utils.findRequiredView(source, R.id.gradual_bottom, "field 'mGradualBottomView'");
        target.mAdDetailView = Utils.findRequiredViewAsType(source, R.id.fl_ad_detail, "field 'mAdDetailView'", FrameLayout.class);
        target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'mAdTitle'", TextView.class);
        target.diggContainer = Utils.findRequiredViewAsType(source, R.id.ll_dig_container, "field 'diggContainer'", ViewGroup.class);
        target.mDiggCountView = Utils.findRequiredViewAsType(source, R.id.diggCount, "field 'mDiggCountView'", TextView.class);
        target.mDiggKeyFrame = Utils.findRequiredViewAsType(source, R.id.dig_key_frame, "field 'mDiggKeyFrame'", ImageView.class);
        target.mLongPressLayout = Utils.findRequiredViewAsType(source, R.id.lpl, "field 'mLongPressLayout'", LongPressLayout.class);
        target.mBottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        // Optional like mIvPlay; it is null when the layout has no ad_link.
        target.mAdLinkView = Utils.findOptionalViewAsType(source, R.id.ad_link, "field 'mAdLinkView'", AnimationImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", AvatarWithBorderView.class);
        target.mFollowView = Utils.findRequiredViewAsType(source, R.id.iv_feed_follow, "field 'mFollowView'", AnimationImageView.class);
        target.mDiggView = Utils.findRequiredView(source, R.id.iv_diggIcon, "field 'mDiggView'");
        // Also a ViewStub, so the same rule as feedReportWarnllStub applies once it has been
        // inflated.
        target.mVideoFeedTagViewStub = Utils.findRequiredViewAsType(source, R.id.feed_tag_view_stub, "field 'mVideoFeedTagViewStub'", ViewStub.class);
        // The distance row and its text are looked up separately, so either can be null while the
        // other exists.
        target.poiDistanceLayout = Utils.findOptionalViewAsType(source, R.id.ll_poi_distance, "field 'poiDistanceLayout'", LinearLayout.class);
        target.poiDistance = Utils.findOptionalViewAsType(source, R.id.tv_poi_distance, "field 'poiDistance'", TextView.class);
        // Not a view: the pixel size of feed_button_height, resolved through the source view's
        // Context. getDimensionPixelSize rounds it to whole pixels. Because it is a primitive,
        // unbind leaves it set.
        target.avatarSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.feed_button_height);
    }

    @Override
    public void unbind() {
        // Copied to a local first because the field is cleared before the views are.
        VideoViewHolder target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.llAwemeIntro = null;
        target.mTitleView = null;
        target.tagLayout = null;
        target.feedReportWarnllStub = null;
        target.mIvRelieveTag = null;
        target.mIvPlay = null;
        target.mDescView = null;
        target.mMusicCoverView = null;
        target.ivOriginMusicCover = null;
        target.mCommentContainerView = null;
        target.mTxtExtra = null;
        target.mCommentCountView = null;
        target.mCoverView = null;
        target.mMusicTitleView = null;
        target.mIvMusicIcon = null;
        target.flMusicCoverContainer = null;
        target.llRightMenu = null;
        target.mWidgetContainer = null;
        target.mGradualBottomView = null;
        target.mAdDetailView = null;
        target.mAdTitle = null;
        target.diggContainer = null;
        target.mDiggCountView = null;
        target.mDiggKeyFrame = null;
        target.mLongPressLayout = null;
        target.mBottomView = null;
        target.mAdLinkView = null;
        target.mAvatarView = null;
        target.mFollowView = null;
        target.mDiggView = null;
        target.mVideoFeedTagViewStub = null;
        target.poiDistanceLayout = null;
        target.poiDistance = null;
    }
}
