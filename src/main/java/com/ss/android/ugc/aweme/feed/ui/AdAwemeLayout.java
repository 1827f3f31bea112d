/*
 * Overlay for ad items in the feed. It fades a mask and an ad info panel in over the item, fills
 * them from the ad data, and fades them out when the user replays, taps the mask or returns from
 * the ad page. Its views and WeakHandler are created on the first enterMask(). When auto-play is
 * on, enterMask() also queues message 16, which after 5 seconds hides the overlay and asks the
 * NextItemListener to advance. The user exits cancel that message, and only they notify the
 * ExitListener.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.carplay.ad.AdShowFragment;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.shortvideo.view.MentionTextView;

public class AdAwemeLayout extends FrameLayout implements WeakHandler.IHandler {

    private View maskView;
    private Context context;
    /**
     * Set by callers and cleared only by exitAdLayer(); nothing in this class reads it.
     */
    private boolean inAdMode;
    private FrameLayout maskLayout;
    private LinearLayout contentLayout;
    private RoundImageView avatarView;
    private TextView titleView;
    private MentionTextView descView;
    private Button detailButton;
    private Button replayButton;
    /**
     * Created in initView(), so it is null until enterMask() has run once; ensureRemoveMessage()
     * and handleMsg() rely on that.
     */
    protected WeakHandler handler;
    private NextItemListener nextItemListener;
    private ExitListener listener;

    public void setInAdMode(boolean flag){
        this.inAdMode = flag;
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }

    public void setNextItemListener(NextItemListener nextItemListener) {
        this.nextItemListener = nextItemListener;
    }

    public NextItemListener getNextItemListener() {
        return nextItemListener;
    }

    public ExitListener getListener() {
        return listener;
    }

    public AdAwemeLayout(Context context) {
        this(context, null);
    }

    public AdAwemeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdAwemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public AdAwemeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void onReplayClick(View view) {
        exitAdLayer();
    }

    private void onMaskClick(View view) {
        exitAdLayer();
    }

    public interface ExitListener {
        void onExit();
    }

    public interface NextItemListener {
        void onNextItem();
    }

    /**
     * Shared exit for replay, mask tap and return from the ad page. It fades out, leaves ad mode,
     * cancels the pending auto-advance so it cannot fire after the user left, then tells the
     * ExitListener.
     */
    private void exitAdLayer() {
        exitMask();
        inAdMode = false;
        ensureRemoveMessage();
        if (listener != null) {
            listener.onExit();
        }
    }

    private void ensureRemoveMessage() {
        if (handler.hasMessages(16)) {
            handler.removeMessages(16);
        }
    }

    /**
     * Writes straight into the inflated views, so initView() must have run; the avatar URL comes
     * from the ad data but is loaded at 50x50 only when the item has an author.
     */
    public void setInfo(Aweme aweme) {
        titleView.setText(aweme.getAwemeRawAd().getWebTitle());
        descView.setText(buildSpannableString(aweme));

        if (aweme.getAuthor() != null) {
            ImageLoader.bindImage(avatarView, aweme.getAwemeRawAd().getAvatarUrl(), 50, 50);
        }
        // Avatar taps only log; the detail button captures this aweme for the ad page.
        avatarView.setOnClickListener(v -> dispatchAdDetail(v));
        detailButton.setOnClickListener(v -> onDetailButtonClick(aweme, v));
        detailButton.setBackgroundColor(context.getResources().getColor(R.color.dark_red));
    }

    private static void dispatchAdDetail(View v) {
        Logger.i("AdAwemeLayout","dispatch ad detail");
    }

    private void onDetailButtonClick(Aweme aweme, View v) {
        // The auto-advance is cancelled so the feed does not move while the ad page is open, and
        // the overlay is dismissed when that page exits; the view's context must be an Activity
        // for the cast.
        ensureRemoveMessage();
        AdShowFragment.showFragment((Activity)v.getContext(), aweme).exitListener = () -> onCarPlayExit();
    }

    private void onCarPlayExit() {
        exitAdLayer();
    }

    private SpannableString buildSpannableString(Aweme aweme) {
        String source = aweme.getAwemeRawAd().getSource();
        // The label gets a leading space, and the spans start after it; source "Shop" and label
        // text "Ad" give "Shop Ad", coloured from index 5 to 7, which covers just "Ad".
        String label = " " + aweme.getAwemeRawAd().getLabel().text;
        String textColor = aweme.getAwemeRawAd().getLabel().textColor;
        String backGroundColor = aweme.getAwemeRawAd().getLabel().bgColor;
        SpannableString spannableString = new SpannableString(source + label);
        // Color.parseColor throws IllegalArgumentException if the label colours are not valid
        // colour strings.
        spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(backGroundColor)), source.length() + 1, source.length() + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), source.length() + 1, source.length() + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void enterMask(Aweme aweme) {
        ensureInit();
        setInfo(aweme);
        setVisibility(VISIBLE);
        // Both alphas start at 0 so the fade-in starts from invisible; the 150 ms mask fade and
        // the 200 ms content fade run together.
        maskLayout.setAlpha(0f);
        contentLayout.setAlpha(0f);
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskLayout, "alpha", 0f, 1f);
        maskAnimator.setDuration(150);
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f);
        contentAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(maskAnimator).with(contentAnimator);
        animatorSet.start();
        // Message 16 is the auto-advance; handleMsg() acts on it after 5 seconds unless an exit
        // cancels it first.
        if (AutoPlayManager.shouldAutoPlayNext()) {
            handler.sendMessageDelayed(handler.obtainMessage(16), 5000);
        }
    }

    private void ensureInit() {
        // The check on maskLayout and the child count keeps a second enterMask() from inflating
        // the layout again.
        if (maskLayout == null && getChildCount() == 0) {
            initView();
        }
    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this view, so the mask click
        // listener covers the whole overlay.
        maskView = View.inflate(context, R.layout.ad_aweme_mask_layer_layout, this);
        this.maskLayout = (FrameLayout) findViewById(R.id.bg_mask);
        this.contentLayout = (LinearLayout) findViewById(R.id.ad_content);
        this.avatarView = (RoundImageView) findViewById(R.id.ad_head_icon);
        this.titleView = (TextView) findViewById(R.id.ad_title);
        this.descView = (MentionTextView) findViewById(R.id.ad_desc);
        this.detailButton = (Button) findViewById(R.id.ad_check_detail);
        this.replayButton = (Button) findViewById(R.id.ad_aweme_replay);
        replayButton.setOnClickListener(v -> onReplayClick(v));
        maskView.setOnClickListener(v -> onMaskClick(v));
        handler = new WeakHandler(this);
    }

    private void exitMask() {
        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(maskLayout, "alpha", 1f, 0f);
        maskAnimator.setDuration(150);
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f);
        contentAnimator.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(maskAnimator).with(contentAnimator);
        animatorSet.start();
        // The view turns GONE only once the fade-out ends, so the fade stays visible.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void handleMsg(Message msg) {
        // Auto-advance: hide the overlay and hand off to the next item; removing any other queued
        // 16 keeps it from firing twice.
        if (msg.what == 16) {
            exitMask();
            if  (nextItemListener != null) {
                nextItemListener.onNextItem();
            }
            handler.removeMessages(16);
        }
    }
}
