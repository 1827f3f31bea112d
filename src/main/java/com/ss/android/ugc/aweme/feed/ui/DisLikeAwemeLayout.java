/*
 * A full-screen overlay for a feed item that fades in a cover and a horizontal row of menu
 * options, and fades them out again. Its views are inflated lazily on the first show or hide
 * animation, through ensureInit. createOptions fills the list that the options adapter is built
 * with. The listener must be set before that first inflation, because the adapter receives its
 * listener only once. Touches reach this layout only while inDislikeMode is true.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.common.CarPlayMenuOption;
import com.ss.android.ugc.aweme.carplay.common.OptionAdapter;
import com.ss.android.ugc.aweme.carplay.common.widget.HorizontalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DisLikeAwemeLayout extends FrameLayout {

    private OptionAdapter optionAdapter;

    /**
     * Shared with the adapter created in initView, so createOptions should run before the overlay
     * is shown.
     */
    private final List<CarPlayMenuOption> options = new ArrayList<>(5);

    public boolean inDislikeMode;

    OnDislikeListener listener;

    private LinearLayout titleAndOptions;

    private FrameLayout coverView;

    final private Context context;

    public interface OnDislikeListener {
        void onDislike(boolean show);
    }

    public DisLikeAwemeLayout(Context context) {
        this(context, null);
    }

    public DisLikeAwemeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisLikeAwemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Clears the list and then adds entries 3 and 4 every time. Entry 5 is added only when
     * enableReport is true, so the list holds two or three options.
     */
    public final void createOptions(
        boolean enableDisLikeAweme,
        boolean enableComment,
        boolean enableReport) {
        options.clear();
        // 不感兴趣
        options.add(new CarPlayMenuOption(3,
            R.drawable.icon_press_no_insteresting,
            R.string.car_play_no_interesting));
        // 轮播
        options.add(
            new CarPlayMenuOption(4, R.drawable.icon_new_press_autoplay, R.string.carousel));
        //举报
        if (enableReport) {
            options.add(
                new CarPlayMenuOption(5, R.drawable.icon_press_report, R.string.report));
        }

    }

    private void ensureInit() {
        // Inflating only while there is no cover and no child prevents the layout from being added
        // twice on repeated calls.
        if (coverView == null && getChildCount() == 0) {
            initView();
        }
    }

    private void initView() {
        // Because this layout is passed as the parent, the inflated layout is attached to it.
        View rootView = inflate(context, R.layout.aweme_mask_layer_layout, this);
        coverView = findViewById(R.id.dislike_bg_cover);
        RecyclerView mOptionsListView = findViewById(R.id.mask_options_list_view);
        titleAndOptions = findViewById(R.id.title_and_options_container);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the options asks the listener to close the overlay, but only
                // while dislike mode is on.
                if (listener != null && inDislikeMode) {
                    listener.onDislike(false);
                }
            }
        });

        mOptionsListView.setLayoutManager(
            new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mOptionsListView.addItemDecoration(new HorizontalItemDecoration(12), -1);
        mOptionsListView.setItemAnimator(new DefaultItemAnimator());
        optionAdapter = new OptionAdapter(context, options);
        // The adapter receives the listener's current value once, so a later setListener call does
        // not reach it.
        optionAdapter.listener = listener;
        mOptionsListView.setAdapter(optionAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("DisLikeAwemeLayout", "onTouchEvent" + event.getAction());
        if (inDislikeMode) {
            // Stops parent views from stealing the gesture while the overlay is active. Outside
            // dislike mode, returning false lets touches fall through to the views below.
            requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(event);
        }
        return false;
    }

    public final void doAnimOfClick() {
        ensureInit();
        // Both alphas are reset to 1 first, so the fade always starts from fully visible, even if
        // a previous fade-in was cut short.
        coverView.setAlpha(1f);
        titleAndOptions.setAlpha(1f);
        // The cover fades over 150 ms, and the options start a 200 ms fade as the cover begins.
        // The whole view becomes GONE only after the longer options fade ends.
        coverView.animate()
            .alpha(0)
            .setDuration(150)
            .withLayer()
            .withStartAction(titleAndOptions.animate()
                .alpha(0)
                .setDuration(200)
                .withLayer()
                .withEndAction(() -> {
                    setVisibility(View.GONE);
                })::start)
            .start();
    }

    public final void animDislike() {
        ensureInit();
        setVisibility(View.VISIBLE);
        // Rebinds the rows so they match whatever createOptions last placed in the list.
        optionAdapter.notifyDataSetChanged();
        coverView.setAlpha(0f);
        titleAndOptions.setAlpha(0f);
        // Mirror of doAnimOfClick: the cover fades in over 150 ms while the options fade in over
        // 300 ms.
        coverView.animate()
            .alpha(1f)
            .setDuration(150)
            .withLayer()
            .withStartAction(titleAndOptions.animate().alpha(1).setDuration(300).withLayer()::start)
            .start();
    }

    public void setInDislikeMode(boolean inDislikeMode) {
        this.inDislikeMode = inDislikeMode;
    }

    public void setListener(OnDislikeListener listener) {
        this.listener = listener;
    }
}
