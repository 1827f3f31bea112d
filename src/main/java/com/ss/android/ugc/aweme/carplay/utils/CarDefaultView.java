/*
 * A FrameLayout that inflates the car error layout and shows a CarDefaultStatus as a title, a
 * description and one button, tinted for a color mode. setStatus copies the texts and listener
 * into the child views and then applies colors. setColorMode reapplies colors only when the mode
 * actually changes. Mode 0 selects the light resources and any other value selects the dark ones.
 * Colors are applied only after a status is set, because the button look depends on its style.
 */
package com.ss.android.ugc.aweme.carplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.ies.dmt.ui.common.ColorModeManager;
import com.bytedance.ies.dmt.ui.widget.ButtonStyle;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CarDefaultView extends FrameLayout {
  /**
   * Read once when the view is created, so later changes in ColorModeManager reach this view only
   * through setColorMode.
   */
  private int colorMode = ColorModeManager.Holder.INSTANCE.colorMode;
  private LinearLayout parentLayout;
  private TextView titleView;
  private TextView descView;
  private TextView buttonView;
  private CarDefaultStatus status;

  public CarDefaultView(Context context) {
    this(context, null);
  }

  private CarDefaultView(Context context, AttributeSet attrs) {
    this(context, null, 0);
  }

  private CarDefaultView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, 0);
    MethodTracer.enter(16581L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "<init>", false);
    // Inflated with attachToRoot true, so the children become part of this view and the
    // findViewById calls below can find them.
    LayoutInflater.from(getContext()).inflate(R.layout.layout_car_error, this, true);
    parentLayout = findViewById(R.id.layout_parent);

    titleView = findViewById(R.id.tv_title);
    descView = findViewById(R.id.tv_desc);
    buttonView = findViewById(R.id.tv_button);
    MethodTracer.exit(16581L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "<init>", false);
  }

  /**
   * status must be non-null, because a null value throws NullPointerException on the title line
   * before updateColorMode can check it. All three texts and the listener are copied whatever the
   * has-flags say, and each call replaces the previous listener.
   */
  public void setStatus(CarDefaultStatus status) {
    MethodTracer.enter(16584L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "setStatus", false);
    this.status = status;
    titleView.setText(this.status.title);
    descView.setText(this.status.desc);
    buttonView.setText(this.status.buttonText);
    buttonView.setOnClickListener(this.status.buttonListener);
    updateColorMode();
    MethodTracer.exit(16584L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "setStatus", false);
  }

  /**
   * Clicks go to the inner parent layout, not to this FrameLayout. If that layout was not found,
   * the listener is dropped.
   */
  @Override
  public void setOnClickListener(View.OnClickListener clickListener) {
    MethodTracer.enter(16585L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "setOnClickListener", false);
    if (parentLayout != null) {
      parentLayout.setOnClickListener(clickListener);
    }
    MethodTracer.exit(16585L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "setOnClickListener", false);
  }

  private void updateColorMode() {
    MethodTracer.enter(16589L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "updateColorMode", false);
    // With no status there is nothing to color. setStatus calls this again once a status arrives.
    if (status == null) {
      MethodTracer.exit(16589L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "updateColorMode", false);
      return;
    }
    Resources res = getResources();

    // For example, colorMode 0 gives uikit_tPrimary_light, while 1 or any other value gives
    // uikit_tPrimary_dark.
    titleView.setTextColor(res.getColor(colorMode == 0
      ? R.color.uikit_tPrimary_light
      : R.color.uikit_tPrimary_dark));
    descView.setTextColor(colorMode == 0
      ? res.getColor(R.color.uikit_tSecondary_light)
      : res.getColor(R.color.uikit_tSecondary_dark));
    // A solid button gets a filled background with inverse text. Every other style gets a border
    // background with primary text that matches the title.
    if (status.style == ButtonStyle.SOLID) {
      buttonView.setBackgroundResource(colorMode == 0
        ? R.drawable.uikit_bg_default_button_solid_light
        : R.drawable.uikit_bg_default_button_solid_dark);
      buttonView.setTextColor(colorMode == 0
        ? res.getColor(R.color.uikit_tInverse_light)
        : res.getColor(R.color.uikit_tInverse_dark));
    } else {
      buttonView.setBackgroundResource(colorMode == 0
        ? R.drawable.uikit_bg_default_button_border_light
        : R.drawable.uikit_bg_default_button_border_dark);
      buttonView.setTextColor(colorMode == 0
        ? res.getColor(R.color.uikit_tPrimary_light)
        : res.getColor(R.color.uikit_tPrimary_dark));
    }
    MethodTracer.exit(16589L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "updateColorMode", false);
  }

  public void setColorMode(int colorMode) {
    MethodTracer.enter(16590L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "onColorModeChange", false);
    // An equal mode skips the redraw. A new mode is stored even with no status set, and it takes
    // effect when setStatus runs.
    if (this.colorMode != colorMode) {
      this.colorMode = colorMode;
      updateColorMode();
    }
    MethodTracer.exit(16590L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultView", "onColorModeChange", false);
  }
}
