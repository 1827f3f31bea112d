/*
 * The three constructors chain to the three-argument one, with null attributes and style 0 by
 * default. Builder's constructor is private, so callers outside get one only through create, which
 * sets the inherited loadingView field before the caller adds the other views.
 */
package com.ss.android.ugc.aweme.carplay.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;


/**
 * Status layer of the car feed pages: the DMT status view, whose builder starts with the car
 * loading layout.
 */
public final class CarStatusView extends DmtStatusView {
  public CarStatusView(Context context) {
    this(context, null);
  }

  public CarStatusView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CarStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public static final class Builder extends DmtStatusView.Builder {
    private Builder(Context context) {
      super(context);
    }

    /**
     * Starts with the car loading layout as the loading view.
     */
    public static Builder create(Context context) {
      Builder builder = new Builder(context);
      builder.loadingView = new CarLoadingLayout(context);
      return builder;
    }
  }
}
