/*
 * Reports screen and window sizes in pixels. getScreenWidth() and getHeightPixels use the
 * application context, while the other methods take a Context or Activity. getRealHeightPixels
 * gives the full display height, which getHeightPixels reduces by the status bar height.
 * getScreenHeight and getScreenWidth(Context) use Display.getSize and return 0 for a null context
 * or a caught failure. The getWindowContent methods measure the visible frame of an activity's
 * window.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class ScreenUtils {
    private static int cachedHeight = -1;
    private static int cachedWidth = -1;

    /**
     * Calls Display.getRealMetrics by reflection and returns its heightPixels, the full display
     * height with nothing subtracted for system decorations. Any reflective failure is printed and
     * yields 0. context must be non-null, since the service lookup sits outside the try.
     */
    public static int getRealHeightPixels(Context context) {
        MethodTracer.methodEnter(12406L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getRealHeightPixels", false);
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeight = 0;
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(display, new Object[]{dm});
            realHeight = dm.heightPixels;
        } catch (Exception e) {
            MethodTracer.methodCatch(12406L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getRealHeightPixels", false);
            e.printStackTrace();
        }
        MethodTracer.methodExit(12406L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getRealHeightPixels", false);
        return realHeight;
    }

    /**
     * Returns the default display's getSize height when a WindowManager is available, or 0 if
     * there is no default display. Without a WindowManager it falls back to the given context's
     * DisplayMetrics.heightPixels. An exception yields 0, because realHeight only receives a value
     * right before it is returned.
     */
    public static int getScreenHeight(Context context) {
        MethodTracer.methodEnter(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
        if (context == null) {
            MethodTracer.methodExit(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
            return 0;
        }
        int realHeight = 0;
        try {
            WindowManager manager = (WindowManager) context.getSystemService("window");
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                Point size = new Point();
                int displayHeight = 0;
                if (display != null) {
                    display.getSize(size);
                    displayHeight = size.y;
                }
                MethodTracer.methodExit(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
                return displayHeight;
            }
            realHeight = context.getResources().getDisplayMetrics().heightPixels;
            MethodTracer.methodExit(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
            return realHeight;
        } catch (Exception e) {
            MethodTracer.methodCatch(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
            e.printStackTrace();
        }
        MethodTracer.methodExit(12416L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenHeight", false);
        return realHeight;
    }

    /**
     * Uses the application object as Context, so the result matches getScreenWidth(Context) called
     * with it.
     */
    @Deprecated
    public static int getScreenWidth() {
        MethodTracer.methodEnter(12422L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
        int screenWidth = getScreenWidth(AwemeApplication.getApplication());
        MethodTracer.methodExit(12422L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
        return screenWidth;
    }

    /**
     * Width counterpart of getScreenHeight; realHeight here holds the width. A null display throws
     * inside the try, so it is printed and gives 0. The fallback reads the application context's
     * metrics, not the given context's.
     */
    public static int getScreenWidth(Context context) {
        MethodTracer.methodEnter(12430L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
        if (context == null) {
            MethodTracer.methodExit(12430L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
            return 0;
        }
        int realHeight = 0;
        try {
            WindowManager manager = (WindowManager) context.getSystemService("window");
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                realHeight = size.x;
            } else {
                realHeight = ApplicationUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
            }
            MethodTracer.methodExit(12430L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
            return realHeight;
        } catch (Exception e) {
            MethodTracer.methodCatch(12430L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
            e.printStackTrace();
            MethodTracer.methodExit(12430L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getScreenWidth", false);
            return realHeight;
        }
    }

    /**
     * Full display height minus the status bar height. The status bar height is looked up by name
     * as the platform dimen status_bar_height; getIdentifier returns 0 when it is absent, and then
     * nothing is subtracted. Example: a real height of 2400 with an 80 px status bar gives 2320.
     */
    public static int getHeightPixels() {
        MethodTracer.methodEnter(12438L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getHeightPixels", false);
        int realHeight = getRealHeightPixels(ApplicationUtils.getAppContext());
        MethodTracer.methodEnter(12436L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getStatusBarHeight", false);
        Resources resources = ApplicationUtils.getAppContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        MethodTracer.methodExit(12436L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getStatusBarHeight", false);
        MethodTracer.methodExit(12438L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getHeightPixels", false);
        return realHeight - statusBarHeight;
    }

    /**
     * Height of the rect that getWindowVisibleDisplayFrame fills for the activity's decor view,
     * which reflects screen decorations such as the status bar. The activity must already have a
     * window.
     */
    public static int getWindowContentHeight(Activity activity) {
        MethodTracer.methodEnter(12459L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getWindowContentHeight", false);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        MethodTracer.methodExit(12459L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getWindowContentHeight", false);
        return height;
    }

    /**
     * Width of the same visible display frame used by getWindowContentHeight.
     */
    public static int getWindowContentWidth(Activity activity) {
        MethodTracer.methodEnter(12461L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getWindowContentWidth", false);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int width = rect.width();
        MethodTracer.methodExit(12461L, "com.ss.android.ugc.aweme.base.utils.ScreenUtils", "getWindowContentWidth", false);
        return width;
    }
}
