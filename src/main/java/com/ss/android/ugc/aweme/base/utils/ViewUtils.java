/*
 * Static view helpers that set a view's visibility only when it changes and walk a Context's
 * wrapper chain to find the Activity behind it.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ViewUtils {

  public static void setVisibilityWithoutCheckAlpha(View view, int visibility) {
    MethodTracer.methodEnter(12625L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "setVisibilityWithoutCheckAlpha", false);
    // Returns early when the visibility already matches, so setVisibility runs only on a real
    // change, and the view's alpha is never read or changed.
    if (view.getVisibility() == visibility) {
      MethodTracer.methodExit(12625L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "setVisibilityWithoutCheckAlpha", false);
      return;
    }
    view.setVisibility(visibility);
    MethodTracer.methodExit(12625L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "setVisibilityWithoutCheckAlpha", false);
  }

  public static Activity getActivity(Context context) {
    MethodTracer.methodEnter(12680L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "getActivity", false);
    // Unwrap ContextWrappers until an Activity is found.
    while (context != null) {
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        MethodTracer.methodExit(12680L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "getActivity", false);
        return activity;
      }
      // Each ContextWrapper step moves to its base context. A context that is neither an Activity
      // nor a ContextWrapper ends the search with a warning log and a null result.
      if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
      } else {
        Logger.w("ViewUtils", "find non-ContextWrapper in view: " + context);
        MethodTracer.methodExit(12680L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "getActivity", false);
        return null;
      }
    }
    // Reached only when the context is null on entry or some base context in the chain is null.
    MethodTracer.methodExit(12680L, "com.ss.android.ugc.aweme.base.utils.ViewUtils", "getActivity", false);
    return null;
  }
}
