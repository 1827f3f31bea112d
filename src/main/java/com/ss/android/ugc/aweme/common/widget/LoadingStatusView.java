/*
 * Rebuilds its status views each time a Builder is set. setBuilder clears every child and adds the
 * builder's own views, or text views made from its resource ids, colour and error listener, each
 * centred at wrap size. It then reapplies the remembered status. The show methods and reset go
 * through setStatus, which makes at most one of the three visible.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;

/**
 * Shows one of a loading, an empty and an error view, or none (reset). The views come from a
 * Builder: given views, or text views built from the builder's texts and colour.
 */
public class LoadingStatusView extends FrameLayout {
    public static final int STATUS_NONE = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    private Builder builder;
    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * Starts at STATUS_NONE, so nothing shows until a show method is called; it survives
     * setBuilder.
     */
    private int status = STATUS_NONE;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // status is already STATUS_NONE here, so the default views start hidden.
        setBuilder(new Builder(context));
    }

    /**
     * A builder holding this view's current settings, to change and set again.
     */
    public Builder newBuilder() {
        // Changing the copy affects nothing until it is passed to setBuilder; it still refers to
        // the same custom views and listener.
        return builder.copy();
    }

    public void setBuilder(Builder newBuilder) {
        // null falls back to a default builder with the loading and error texts.
        builder = newBuilder != null ? newBuilder : new Builder(getContext());
        // Removes every child, including any added from a layout or by other code, before the new
        // views go in.
        removeAllViews();
        // Without custom views there is a progress row with the loading text, the empty text (none
        // when its id is 0), and the error text, the only one that takes clicks.
        loadingView = add(builder.loadingView != null ? builder.loadingView : builder.defaultLoadingView());
        emptyView = add(builder.emptyView != null ? builder.emptyView : builder.textView(builder.emptyText, null));
        errorView = add(builder.errorView != null ? builder.errorView
                : builder.textView(builder.errorText, builder.errorClickListener));
        // Reapplies the remembered status to the new views.
        setStatus(status);
    }

    public void showLoading() {
        setStatus(STATUS_LOADING);
    }

    public void showEmpty() {
        setStatus(STATUS_EMPTY);
    }

    public void showError() {
        setStatus(STATUS_ERROR);
    }

    public void reset() {
        setStatus(STATUS_NONE);
    }

    public int getStatus() {
        return status;
    }

    private void setStatus(int newStatus) {
        // Any value other than the three statuses hides all three views, as reset does.
        status = newStatus;
        loadingView.setVisibility(newStatus == STATUS_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(newStatus == STATUS_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newStatus == STATUS_ERROR ? VISIBLE : GONE);
    }

    private View add(View view) {
        // A given view may already sit in another parent; it is detached first, since a view that
        // has a parent cannot be added again.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public static class Builder {
        final Context context;
        View loadingView;
        View emptyView;
        View errorView;
        /**
         * 0 means no empty text.
         */
        int emptyText;
        int loadingText = R.string.load_status_loading;
        int errorText = R.string.load_status_error;
        int textColor = 0xFF888888;
        /**
         * Set only through setErrorText, together with its text.
         */
        View.OnClickListener errorClickListener;

        public Builder(Context context) {
            this.context = context;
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

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setEmptyText(int resId) {
            emptyText = resId;
            return this;
        }

        public Builder setLoadingText(int resId) {
            loadingText = resId;
            return this;
        }

        /**
         * The error text; a tap on it calls the listener.
         */
        public Builder setErrorText(int resId, View.OnClickListener listener) {
            errorText = resId;
            errorClickListener = listener;
            return this;
        }

        /**
         * Copies the fields one by one; the views and the listener are shared, not duplicated.
         */
        Builder copy() {
            Builder copy = new Builder(context);
            copy.loadingView = loadingView;
            copy.emptyView = emptyView;
            copy.errorView = errorView;
            copy.emptyText = emptyText;
            copy.loadingText = loadingText;
            copy.errorText = errorText;
            copy.textColor = textColor;
            copy.errorClickListener = errorClickListener;
            return copy;
        }

        View defaultLoadingView() {
            // A horizontal row with the progress bar before the loading text, centred vertically;
            // setBuilder builds a new one each time.
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.addView(new ProgressBar(context));
            container.addView(textView(loadingText, null));
            return container;
        }

        TextView textView(int resId, View.OnClickListener listener) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            // 0 is read as no text, so the view is left empty rather than looking up a resource.
            if (resId != 0) {
                textView.setText(resId);
            }
            if (listener != null) {
                textView.setOnClickListener(listener);
            }
            return textView;
        }
    }
}
