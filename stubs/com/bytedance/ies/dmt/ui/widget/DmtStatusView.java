// Stand-in for the DMT UI kit's status view: a frame that shows one of its loading, empty or error views over the
// page, or none of them (reset, show: the page's own content).
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DmtStatusView extends FrameLayout {
    private View loadingView;
    private View emptyView;
    private View errorView;
    private boolean loading;

    public DmtStatusView(Context context) {
        this(context, null);
    }

    public DmtStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DmtStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the three views with the builder's; none is shown until asked. */
    public void setBuilder(Builder builder) {
        removeAllViews();
        loadingView = add(builder.loadingView);
        emptyView = add(builder.emptyView);
        errorView = add(builder.errorView);
    }

    private View add(View view) {
        if (view == null) {
            return null;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        view.setVisibility(GONE);
        addView(view, params);
        return view;
    }

    public void showLoading() {
        showOnly(loadingView);
    }

    /** Starts a load unless one is running; false means one already is. */
    public boolean startLoading(boolean showLoading) {
        if (loading) {
            return false;
        }
        loading = true;
        if (showLoading) {
            showLoading();
        }
        return true;
    }

    public boolean tryStartLoading(boolean showLoading) {
        return startLoading(showLoading);
    }

    /** Ends the load: the content on success, the error view otherwise. */
    public void finishLoading(boolean success) {
        loading = false;
        if (success) {
            reset();
        } else {
            showError();
        }
    }

    /** Ends the load: the content, or the empty view when there is none. */
    public void showContent(boolean hasContent) {
        loading = false;
        if (hasContent) {
            reset();
        } else {
            showEmpty();
        }
    }

    public void showError(boolean animate) {
        loading = false;
        showError();
    }

    public void showEmpty() {
        showOnly(emptyView);
    }

    public void showError() {
        showOnly(errorView);
    }

    /** Hides whichever status view is shown. */
    public void reset() {
        showOnly(null);
    }

    /** The page's content is ready: no status view stays over it. */
    public void show() {
        reset();
    }

    public void show(boolean animate) {
        reset();
    }

    /** Clears the status and takes the view out of the layout. */
    public void hide() {
        reset();
        setVisibility(GONE);
    }

    private void showOnly(View shown) {
        for (View view : new View[] {loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
        if (shown != null) {
            setVisibility(VISIBLE);
        }
    }

    public static class Builder {
        public final Context context;
        public View loadingView;
        public View emptyView;
        public View errorView;

        public Builder(Context context) {
            this.context = context;
        }

        /** A loading animation and a one-line error; no empty view. */
        public static Builder createDefaultBuilder(Context context) {
            Builder builder = new Builder(context);
            builder.loadingView = new DoubleColorBallAnimationView(context);
            TextView error = new TextView(context);
            error.setText(com.bytedance.ies.dmt.R.string.uikit_network_error);
            builder.errorView = error;
            return builder;
        }

        public static Builder createDefault(Context context) {
            return createDefaultBuilder(context);
        }

        public Builder setLoadingView(View view) {
            loadingView = view;
            return this;
        }

        public Builder setEmptyView(View view) {
            emptyView = view;
            return this;
        }

        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }
    }
}
