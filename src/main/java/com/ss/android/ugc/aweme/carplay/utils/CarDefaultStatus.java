/*
 * Holds the title, description and button settings (style, label, click listener) for a default
 * state screen, filled in through Builder. Builder resolves each string resource id through the
 * application context and writes straight into one shared status object, setting the matching
 * has-flag. build returns that same object, not a copy, so builder calls made after build still
 * change it. Setters may be called in any order, and calling one again overwrites the earlier
 * value.
 */
package com.ss.android.ugc.aweme.carplay.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CarDefaultStatus {
  /**
   * Fields are package-private, so Builder and CarDefaultView in the same package read and write
   * them directly.
   */
  String title;
  String desc;
  /**
   * Each flag stays false until its builder method succeeds.
   */
  boolean hasTitle;
  boolean hasDesc;
  boolean hasButton;
  String buttonText;
  /**
   * CarDefaultView compares this with ButtonStyle.SOLID, and any other value gets the border look.
   */
  int style;
  View.OnClickListener buttonListener;

  public static final class Builder {
    public CarDefaultStatus status;
    private Context context;

    public Builder(Context context) {
      MethodTracer.enter(16557L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "<init>", false);
      status = new CarDefaultStatus();
      // Only the application context is kept, and it is used just to resolve string ids; a null
      // context throws NullPointerException here.
      this.context = context.getApplicationContext();
      MethodTracer.exit(16557L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "<init>", false);
    }

    public Builder title(int title) {
      MethodTracer.enter(16563L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "title", false);
      status.title = context.getString(title);
      // An id that resolves to empty text is rejected. The trace exit runs before the throw so
      // enter and exit stay paired. status.title keeps the empty string while hasTitle stays
      // false.
      if (TextUtils.isEmpty(status.title)) {
        IllegalArgumentException illegalArgumentException = new IllegalArgumentException("title should not be empty string!");
        MethodTracer.exit(16563L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "title", false);
        throw illegalArgumentException;
      }
      status.hasTitle = true;
      MethodTracer.exit(16563L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "title", false);
      return this;
    }

    public Builder desc(int desc) {
      MethodTracer.enter(16566L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "desc", false);
      // Unlike title, an empty description is accepted.
      status.desc = context.getString(desc);
      status.hasDesc = true;
      MethodTracer.exit(16566L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "desc", false);
      return this;
    }

    public Builder button(int buttonStyle, int buttonText, View.OnClickListener
      buttonListener) {
      MethodTracer.enter(16570L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "button", false);
      status.style = buttonStyle;
      status.buttonText = context.getString(buttonText);
      status.buttonListener = buttonListener;
      status.hasButton = true;
      MethodTracer.exit(16570L, "com.ss.android.ugc.aweme.carplay.utils.CarDefaultStatus$Builder", "button", false);
      return this;
    }

    /**
     * Nothing is checked here, so a status with no title, description or button still builds.
     */
    public CarDefaultStatus build() {
      return status;
    }
  }
}
