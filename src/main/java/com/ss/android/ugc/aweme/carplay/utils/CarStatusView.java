package com.ss.android.ugc.aweme.carplay.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


/**
 * Status layer of the car feed pages: shows the builder's loading, empty or error view over the
 * page, or none of them after reset.
 */
public final class CarStatusView extends FrameLayout {
  private View loadingView;
  private View emptyView;
  private View errorView;

  public CarStatusView(Context context) {
    this(context, null);
  }

  public CarStatusView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Replaces the status views with the builder's. None is visible until one of the show calls.
   */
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
      params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
    view.setVisibility(GONE);
    addView(view, params);
    return view;
  }

  public void showLoading() {
    showOnly(loadingView);
  }

  public void showEmpty() {
    showOnly(emptyView);
  }

  public void showError() {
    showOnly(errorView);
  }

  /**
   * Hides the status view that is shown, if any.
   */
  public void reset() {
    showOnly(null);
  }

  private void showOnly(View shown) {
    for (View view : new View[] {loadingView, emptyView, errorView}) {
      if (view != null) {
        view.setVisibility(view == shown ? VISIBLE : GONE);
      }
    }
  }

  public static final class Builder {
    public final Context context;
    public View loadingView;
    public View emptyView;
    public View errorView;

    private Builder(Context context) {
      this.context = context;
    }

    /**
     * Starts with the car loading layout as the loading view.
     */
    public static Builder create(Context context) {
      Builder builder = new Builder(context);
      builder.loadingView = new CarLoadingLayout(context);
      return builder;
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
