/*
 * Finds the Activity behind a Context or a View by unwrapping ContextWrapper layers through
 * getBaseContext until an Activity appears. Both methods return null for null input and for a
 * chain that runs out without an Activity. They also return null, after logging a warning, when
 * they reach a context that is neither an Activity nor a ContextWrapper.
 */
package com.ss.android.ugc.aweme.carplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ViewUtils {
  public static Activity getActivity(Context context) {
    MethodTracer.enter(16709L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
    // Example: a ContextThemeWrapper around an Activity is not itself an Activity, so one unwrap
    // step reaches the Activity and returns it.
    while (context != null) {
      if (context instanceof Activity) {
        Activity activity = (Activity)context;
        MethodTracer.exit(16709L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
        return activity;
      }

      if (context instanceof ContextWrapper) {
        context = ((ContextWrapper)context).getBaseContext();
      } else {
        Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
        MethodTracer.exit(16709L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
        return null;
      }
    }
    MethodTracer.exit(16709L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
    return null;
  }

  public static Activity getActivity(View view) {
    MethodTracer.enter(16712L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
    // A null view gives a null context and skips the loop; otherwise the walk matches the Context
    // overload step for step.
    Context context = (view != null) ? view.getContext() : null;
    while (context != null) {
      if (context instanceof Activity) {
        Activity activity = (Activity)context;
        MethodTracer.exit(16712L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
        return activity;
      }

      if (context instanceof ContextWrapper) {
        context = ((ContextWrapper)context).getBaseContext();
      } else {
        Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
        MethodTracer.exit(16712L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
        return null;
      }
    }
    MethodTracer.exit(16712L, "com.ss.android.ugc.aweme.carplay.utils.ViewUtils", "getActivity", false);
    return null;
  }
}
