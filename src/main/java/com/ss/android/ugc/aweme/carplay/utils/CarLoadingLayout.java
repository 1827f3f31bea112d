/*
 * A FrameLayout that inflates a loading layout through the LoadingLayoutInflate service and keeps
 * references to its ball animation and its progress container. Visibility set on this layout is
 * copied onto the animation, and setProgressBarInfo resizes the animation to a square. After
 * setUseScreenHeight has been called, the progress container is pinned to the top with a computed
 * top margin, and that margin is recomputed on every size change.
 */
package com.ss.android.ugc.aweme.carplay.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.common.ThemeManager;
import com.bytedance.ies.dmt.ui.util.ScreenUtils;
import com.bytedance.ies.dmt.ui.widget.DoubleColorBallAnimationView;
import com.ss.android.ugc.aweme.carplay.inflate.LoadingLayoutInflate;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CarLoadingLayout extends FrameLayout {
  int themeColor = ThemeManager.Holder.instance.themeColor;
  private DoubleColorBallAnimationView loadingView;
  private FrameLayout progressBarLayout;

  /**
   * Both stay false and zero until setUseScreenHeight runs, and while useScreenHeight is false
   * adjustTopMargin does nothing. screenHeight is a bottom offset subtracted from the real screen
   * height, not a screen height itself.
   */
  private boolean useScreenHeight;
  private int screenHeight;

  public CarLoadingLayout(Context context) {
    this(context, null);
  }

  private CarLoadingLayout(Context context, AttributeSet attrs) {
    this(context, null, 0);
  }

  private CarLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);
    MethodTracer.enter(16593L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "<init>", false);
    init(context);
    MethodTracer.exit(16593L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "<init>", false);
  }

  private void init(Context context) {
    MethodTracer.enter(16594L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "init", false);
    // The inflate call is resolved through the service locator. The root is added before its two
    // children are looked up by id, and all three constructors end up here.
    LoadingLayoutInflate loadingLayoutInflate = ServiceLocator.get(LoadingLayoutInflate.class);
    View root = loadingLayoutInflate.inflate(context, R.layout.layout_loading);
    addView(root);
    loadingView = (DoubleColorBallAnimationView) root.findViewById(R.id.loading_view);
    progressBarLayout = (FrameLayout) root.findViewById(R.id.progressBarLayout);

    MethodTracer.exit(16594L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "init", false);
  }

  @Override
  public void setVisibility(int visibility) {
    MethodTracer.enter(16597L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "setVisibility", false);
    super.setVisibility(visibility);
    // loadingView is null until init has found it, so a call before that only changes this layout.
    if (loadingView == null) {
      MethodTracer.exit(16597L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "setVisibility", false);
      return;
    }
    loadingView.setVisibility(visibility);
    MethodTracer.exit(16597L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "setVisibility", false);
  }

  public void setProgressBarInfo(int aniSize) {
    MethodTracer.enter(16599L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "setProgressBarInfo", false);
    // A size of zero or less leaves the current size alone. The cast needs the animation's parent
    // in the inflated layout to be a FrameLayout.
    if (aniSize > 0) {
      FrameLayout.LayoutParams params = (LayoutParams) loadingView.getLayoutParams();
      params.width = aniSize;
      params.height = aniSize;
      loadingView.setLayoutParams(params);
    }
    MethodTracer.exit(16599L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "setProgressBarInfo", false);
  }

  public void setUseScreenHeight(int screenHeight) {
    this.useScreenHeight = true;
    this.screenHeight = screenHeight;
    // This runs at once, possibly before the view has been laid out, and onSizeChanged repeats the
    // calculation once a size is known.
    adjustTopMargin();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    MethodTracer.enter(16601L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "onSizeChanged", false);
    super.onSizeChanged(w, h, oldw, oldh);
    adjustTopMargin();

    MethodTracer.exit(16601L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "onSizeChanged", false);
  }

  // Centres the progress bar vertically in the screen area between this view's top and the given bottom offset.
  private void adjustTopMargin() {
    MethodTracer.enter(16606L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "adjustTopMargin", false);
    if (!useScreenHeight) {
      MethodTracer.exit(16606L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "adjustTopMargin", false);
      return;
    }
    FrameLayout.LayoutParams params = (LayoutParams) progressBarLayout.getLayoutParams();

    // This is the height declared in the layout params, not the measured height, so it only fits
    // when the container has a fixed pixel height.
    int progressHeight = params.height;
    int[] xy = new int[2];
    getLocationOnScreen(xy);
    // Example: a 1920 px screen, an offset of 200 and a top of 120 on screen leave 1600 px
    // available, so a 100 px container gets 800 - 50 = 750 as its top margin.
    int availableHeight = ScreenUtils.getScreenHeight(getContext()) - screenHeight - xy[1];
    int topMargin = availableHeight / 2 - progressHeight / 2;
    params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    params.topMargin = topMargin;
    progressBarLayout.setLayoutParams(params);

    MethodTracer.exit(16606L, "com.ss.android.ugc.aweme.carplay.utils.CarLoadingLayout", "adjustTopMargin", false);
  }
}
