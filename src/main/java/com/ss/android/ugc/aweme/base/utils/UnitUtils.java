/*
 * Converts dp values to whole pixels using the application context's display density.
 */
package com.ss.android.ugc.aweme.base.utils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class UnitUtils {
  public static int dp2px(double dp) {
    MethodTracer.methodEnter(12594L, "com.ss.android.ugc.aweme.base.utils.UnitUtils", "dp2px", false);
    // Adding 0.5 before truncating rounds positive values to the nearest integer: 10 dp at density
    // 2.75 gives 27.5 + 0.5, cast to 28.
    int paramValue =
        (int) (dp * ApplicationUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5);
    MethodTracer.methodExit(12594L, "com.ss.android.ugc.aweme.base.utils.UnitUtils", "dp2px", false);
    return paramValue;
  }
}
