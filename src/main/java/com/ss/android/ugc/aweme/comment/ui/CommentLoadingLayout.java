/*
 * Supplies the comment list's loading, empty and error views to AbstractLoadingLayout and switches
 * their visibility on each state change. Each view-factory method builds its view with the same 15
 * sp centred text style. onStateChanged shows the view matching the new state and hides the rest.
 * The content view is hidden with INVISIBLE, so it keeps its layout space. The other views use
 * GONE.
 */
package com.ss.android.ugc.aweme.comment.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.AbstractLoadingLayout;

public final class CommentLoadingLayout extends AbstractLoadingLayout {

    public CommentLoadingLayout(Context context) {
        super(context);
    }

    public CommentLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void addView(View child, int width, int height) {
        super.addView(child, width, height);
        // When the content view is attached, it takes a visibility matching the current state:
        // visible only while mState is 0, otherwise INVISIBLE.
        if (contentView == child) {
            contentView.setVisibility(mState == 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public final View onCreateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        // setTextSize with a plain float takes sp units.
        TextView textView = new AppCompatTextView(context, attrs, defStyleAttr);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(context, R.color.s11));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.comment_load_more);

        // The progress bar is inflated with the same attrs and defStyleAttr as the text view.
        ProgressBar progressBar = new ProgressBar(context, attrs, defStyleAttr);
        progressBar.setId(R.id.loading_progress);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.loading_small));
        // The dip2Px results are truncated to int, giving an 18 dp square indicator with a 5 dp
        // right margin before the text.
        int progressSize = (int) ToastUtils.dip2Px(context, 18.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(progressSize, progressSize);
        params.setMargins(0, 0, (int) ToastUtils.dip2Px(context, 5.0F), 0);
        progressBar.setLayoutParams(params);

        LinearLayout loadingContainer = new LinearLayout(context);
        loadingContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity.CENTER centres the container in its FrameLayout parent.
        loadingContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingContainer.setGravity(Gravity.CENTER_VERTICAL);

        // Adding the progress bar first places it to the left of the text in the horizontal row.
        loadingContainer.addView(progressBar);
        loadingContainer.addView(textView);
        return loadingContainer;
    }

    @Override
    public final View onCreateEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        TextView textView = new AppCompatTextView(context, attrs, defStyleAttr);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(context, R.color.s11));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.comment_list_empty);
        // Clicks on the empty view are consumed without further action
        textView.setOnClickListener(v -> {
        });
        return textView;
    }

    @Override
    public final View onCreateErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        TextView textView = new AppCompatTextView(context, attrs, defStyleAttr);
        textView.setTextSize(15);
        textView.setTextColor(ContextCompat.getColor(context, R.color.s11));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.load_status_error);
        textView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the view is built is still
            // used.
            if (listener != null) {
                listener.onClickError();
            }
        });
        return textView;
    }

    @Override
    public final void onStateChanged(int oldState, int newState) {
        // The superclass runs first, then visibility is applied to the views it manages.
        super.onStateChanged(oldState, newState);

        // contentView may not be attached yet, hence the check. The loading, empty and error views
        // are used unchecked, so they must exist before any state change.
        if (contentView != null) {
            contentView.setVisibility(newState == STATE_CONTENT ? VISIBLE : INVISIBLE);
        }
        // A state that matches none of the constants hides all three of these views and leaves the
        // content view INVISIBLE.
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
    }
}
