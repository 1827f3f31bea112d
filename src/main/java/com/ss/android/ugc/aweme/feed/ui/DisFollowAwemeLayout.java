/*
 * Draws an overlay that fades a background cover and a horizontal row of menu options in and out
 * over the content. Its children are inflated lazily by ensureInit on the first animation call,
 * which also builds the OptionAdapter over the shared options list. setCancelDisFollowOptions
 * edits that list and notifies the adapter, so ensureInit must have run before it is called.
 * inDisfollowMode gates both touch handling and the tap-to-dismiss callback, and the listener set
 * before initialization is also handed to the adapter.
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
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DisFollowAwemeLayout extends FrameLayout {
    private final Context context;
    /**
     * The adapter holds this same list, so edits here show once notifyDataSetChanged runs; the
     * capacity of 5 only sizes the backing array.
     */
    public final List<CarPlayMenuOption> options = new ArrayList<>(5);
    /**
     * Null until ensureInit runs.
     */
    private OptionAdapter mOptionsAdapter;
    /**
     * Read on every tap of the overlay, but copied into the adapter only once, in ensureInit, so a
     * later setListener does not reach the option items.
     */
    DisFollowAwemeLayout.DisFollowListener listener;
    /**
     * When false, the layout does not consume touches and taps do not request dismissal.
     */
    boolean inDisfollowMode;

    public DisFollowAwemeLayout(Context context) {
        this(context, null);
    }

    public DisFollowAwemeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisFollowAwemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(32085L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "<init>", false);
        this.context = context;
        MethodTracer.exit(32085L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "<init>", false);
    }

    /**
     * true removes every option whose id is 6; false inserts an id-6 option at the front only
     * while fewer than 3 options exist. Example: with two options, false gives three with the new
     * one first, and calling false again leaves three. The adapter is refreshed afterwards, which
     * requires ensureInit to have created it.
     */
    public void setCancelDisFollowOptions(boolean needCancel) {
        MethodTracer.enter(32311L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "setCancelDisFollowOptions", false);
        if (needCancel) {
            // Removal goes through the iterator so the list can change during the scan without a
            // ConcurrentModificationException.
            Iterator iterator = this.options.iterator();
            while(iterator.hasNext()) {
                CarPlayMenuOption op = (CarPlayMenuOption)iterator.next();
                if (op.id == 6) {
                    iterator.remove();
                }
            }
        } else if (this.options.size() < 3) {
            this.options.add(0, new CarPlayMenuOption(6, R.drawable.icon_disfollow, R.string.car_play_no_follow));
        }
        mOptionsAdapter.notifyDataSetChanged();
        MethodTracer.exit(32311L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "setCancelDisFollowOptions", false);
    }

    private FrameLayout bgCover;
    private LinearLayout optionsContainer;

    /**
     * Inflates only when bgCover is unset and the layout has no children; if children already
     * exist, the views and adapter stay unset.
     */
    private void ensureInit() {
        MethodTracer.enter(32319L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "ensureInit", false);
        if (bgCover != null || getChildCount() != 0) {
            MethodTracer.exit(32319L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "ensureInit", false);
            return;
        }
        MethodTracer.enter(32191L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "initView", false);
        // With this layout as the parent, inflate attaches the content and returns this view
        // itself, so the click listener below covers the whole overlay.
        View root = inflate(context, R.layout.aweme_mask_layer_layout, this);
        bgCover = root.findViewById(R.id.dislike_bg_cover);
        RecyclerView optionsListView = root.findViewById(R.id.mask_options_list_view);
        optionsContainer = root.findViewById(R.id.title_and_options_container);
        
        root.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                MethodTracer.enter(32090L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout$1", "onClick", false);
                // A tap requests dismissal only in disfollow mode with a listener set, and always
                // passes false.
                if (listener != null && inDisfollowMode) {
                    listener.onDismissRequested(false);
                }
                MethodTracer.exit(32090L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout$1", "onClick", false);
            }
        });
        // Orientation 0 is horizontal, and the layout is not reversed.
        optionsListView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        // Index -1 appends the decoration after any existing ones.
        optionsListView.addItemDecoration(new HorizontalItemDecoration(12), -1);
        optionsListView.setItemAnimator(new DefaultItemAnimator());
        mOptionsAdapter = new OptionAdapter(context, options);
        mOptionsAdapter.listener = listener;
        optionsListView.setAdapter(mOptionsAdapter);
        MethodTracer.exit(32191L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "initView", false);
        MethodTracer.exit(32319L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "ensureInit", false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.enter(32348L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "onTouchEvent", false);
        Log.i("DisFollowAwemeLayout", "onTouchEvent" + event.getAction());
        // Outside disfollow mode it returns false, so the touch is not consumed and can reach
        // views behind. Inside, ancestors are told not to intercept and FrameLayout handles the
        // event, which drives the click listener.
        if (inDisfollowMode) {
            requestDisallowInterceptTouchEvent(true);
            boolean onTouchEvent = super.onTouchEvent(event);
            MethodTracer.exit(32348L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "onTouchEvent", false);
            return onTouchEvent;
        }
        MethodTracer.exit(32348L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "onTouchEvent", false);
        return false;
    }

    public final void doAnimOfClick() {
        MethodTracer.enter(32407L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "doAnimOfClick", false);
        ensureInit();
        // Both alphas are reset to 1 first, so the fade starts fully visible even if an earlier
        // animation stopped partway.
        bgCover.setAlpha(1.0f);
        optionsContainer.setAlpha(1.0f);
        // Fade-out: the cover fades over 150ms and the container starts with it over 200ms. After
        // the container ends (about 200ms) the view goes GONE.
        bgCover.animate().alpha(0.0f).setDuration(150L).withLayer().withStartAction(optionsContainer.animate().alpha(0.0f).setDuration(200L).withLayer().withEndAction(new Runnable() {
            public final void run() {
                MethodTracer.enter(32474L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "lambda$doAnimOfClick$0", false);
                setVisibility(View.GONE);
                MethodTracer.exit(32474L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "lambda$doAnimOfClick$0", false);
            }
        })::start).start();
        MethodTracer.exit(32407L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "doAnimOfClick", false);
    }

    public final void animDisfollow() {
        MethodTracer.enter(32447L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "animDisfollow", false);
        ensureInit();
        // Becomes VISIBLE and starts from alpha 0. The cover fades in over 150ms while the
        // container, started with it, takes 300ms.
        setVisibility(View.VISIBLE);
        bgCover.setAlpha(0.0f);
        optionsContainer.setAlpha(0.0f);
        // withStartAction starts the container's animation when the cover's begins, so the cover
        // reaches full alpha at about 150ms and the container at about 300ms.
        bgCover.animate().alpha(1.0f).setDuration(150L).withLayer().withStartAction(optionsContainer.animate().alpha(1.0f).setDuration(300L).withLayer()::start).start();
        MethodTracer.exit(32447L, "com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout", "animDisfollow", false);
    }

    /**
     * Changes only touch and dismissal behaviour; visibility is left to the two animation methods.
     */
    public void setInDisfollowMode(boolean v) {
        inDisfollowMode = v;
    }

    /**
     * Must be set before the first animation if the option items should get the listener too,
     * since ensureInit copies it into the adapter once.
     */
    public void setListener(DisFollowAwemeLayout.DisFollowListener l) {
        listener = l;
    }

    public interface DisFollowListener {
        /**
         * The flag is whatever the caller passes; the overlay's own tap handler passes false.
         */
        void onDismissRequested(boolean v);
    } 
}
