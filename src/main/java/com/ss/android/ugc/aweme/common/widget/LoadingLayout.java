/*
 * Keeps one of four children visible at a time. The constructor asks the subclass hooks for the
 * three status views and adds them. The first other child added afterwards becomes the content
 * view. setState records the new state and hands both states to onStateChanged, which sets each
 * known view's visibility.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame over some content that shows one state at a time: 0 the content, 1 loading, 2 empty,
 * 3 error. Subclasses make the loading, empty and error views; the first child added otherwise
 * is the content.
 */
public abstract class LoadingLayout extends FrameLayout {
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Told when the error view is tapped.
     */
    public interface LoadingLayoutListener {
        void onClickError();
    }

    protected View contentView;
    protected View loadingView;
    protected View emptyView;
    protected View errorView;
    protected int mState;
    protected LoadingLayoutListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These hooks run inside the base constructor, before the subclass's own field
        // initializers, so an implementation cannot rely on its fields; they get no attributes or
        // style.
        loadingView = onCreateLoadingView(context, null, 0);
        emptyView = onCreateEmptyView(context, null, 0);
        errorView = onCreateErrorView(context, null, 0);
        // Added through super.addView so the content check is bypassed; index -1 appends.
        super.addView(loadingView, -1, generateDefaultLayoutParams());
        super.addView(emptyView, -1, generateDefaultLayoutParams());
        super.addView(errorView, -1, generateDefaultLayoutParams());
        // Applies the content state once at the start; with no content view yet, this only hides
        // the three status views. mState already holds 0.
        onStateChanged(STATE_CONTENT, STATE_CONTENT);
    }

    public abstract View onCreateLoadingView(Context context, AttributeSet attrs, int defStyleAttr);

    public abstract View onCreateEmptyView(Context context, AttributeSet attrs, int defStyleAttr);

    public abstract View onCreateErrorView(Context context, AttributeSet attrs, int defStyleAttr);

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // Only the first other child becomes the content view; later ones stay in the frame, and
        // state changes never touch them.
        if (contentView == null && child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
        }
        super.addView(child, index, params);
    }

    public void setListener(LoadingLayoutListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        // A repeated state is ignored, so onStateChanged hears only real changes. Any int is
        // accepted, and one outside 0..3 hides every view.
        if (state == mState) {
            return;
        }
        int oldState = mState;
        mState = state;
        onStateChanged(oldState, state);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    /**
     * Shows the view of the new state and hides the others.
     */
    public void onStateChanged(int oldState, int newState) {
        // The content view is null until a child is added, so until then only the status views
        // switch.
        if (contentView != null) {
            contentView.setVisibility(newState == STATE_CONTENT ? VISIBLE : GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
        }
    }
}
