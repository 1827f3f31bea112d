/*
 * Maps URL patterns to Router objects and opens the router of the first pattern that matches a
 * given URL. Patterns live in a static insertion-ordered map filled by addActivityRouter, and
 * getInstance runs the registered InitTask set while that map is still empty. Both originOpen and
 * openWithActivity scan the map in order with UriUtils.match and check the result with alertError.
 * They then hand the URL to the matched Router, with or without an Activity. getInstance throws
 * until the public static instance field has been assigned.
 */
package com.ss.android.ugc.aweme.router;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.framework.core.Lifecycle;
import com.ss.android.ugc.rhea.d.d_2;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * Url Router to open Activity
 */

public class RouterManager {

    private static final String TAG = RouterManager.class.getName();

    private static Application application;

    // singleton instance
    public static RouterManager instance;

    // lancet hook woven into open(Activity, String)
    @TargetClass(value = "com.ss.android.ugc.aweme.router.RouterManager")
    @Insert(value = "open")
    public static boolean dispatchOpen(RouterManager routerManager, Activity activity, String url) {
        d_2.a(14860L, "com.ss.android.ugc.aweme.carplay.lancet.RouterManagerLancet", "open", false);
        d_2.a(31118L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
        Logger.d(TAG, "open url with activity " + url);
        boolean opened = false;
        if (!TextUtils.isEmpty(url)) {
            Router matchedRouter = null;
            for (String pattern : routers.keySet()) {
                if (UriUtils.match(pattern, url)) {
                    //匹配
                    matchedRouter = routers.get(pattern);
                    break;
                }
            }
            // alertError returns true only when matchedRouter is non-null, so the open call below
            // never receives null.
            if (alertError(matchedRouter, url)) {
                opened = matchedRouter.open(activity, url);
            }
        }
        d_2.b(31118L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
        d_2.b(14860L, "com.ss.android.ugc.aweme.carplay.lancet.RouterManagerLancet", "open", false);
        return opened;
    }

    /**
     * Keyed by pattern string; insertion order decides match priority, and the map also serves as
     * the lock in initRouter.
     */
    private static final LinkedHashMap<String, Router> routers = new LinkedHashMap<>();

    /**
     * Run by initRouter in insertion order; the LinkedHashSet drops a task equal to one already
     * added.
     */
    public static Set<InitTask> initializers = new LinkedHashSet<>();

    /**
     * Read by RouterUrlBuilder to record the keys of parameters added to URLs.
     */
    ParamTracker paramTracker;

    public RouterManager(Application application) {
        d_2.a(30709L, "com.ss.android.ugc.aweme.router.RouterManager", "<init>", false);
        this.application = application;
        paramTracker = new ParamTracker();
        d_2.b(30709L, "com.ss.android.ugc.aweme.router.RouterManager", "<init>", false);
    }

    public static RouterManager getInstance() {
        d_2.a(30787L, "com.ss.android.ugc.aweme.router.RouterManager", "getInstance", false);
        // instance is not assigned anywhere here, so a call made before outside code sets it fails
        // with a RuntimeException.
        if (instance == null) {
            RuntimeException exception = new RuntimeException("RouterManager need init first before use!");
            d_2.b(30787L, "com.ss.android.ugc.aweme.router.RouterManager", "getInstance", false);
            throw exception;
        }
        initRouter();
        RouterManager current = instance;
        d_2.b(30787L, "com.ss.android.ugc.aweme.router.RouterManager", "getInstance", false);
        return current;
    }

    private static void initRouter() {
        d_2.a(30874L, "com.ss.android.ugc.aweme.router.RouterManager", "initRouter", false);
        try {
            synchronized (routers) {
                // Tasks run only while no router is registered, so once any task adds a route,
                // later calls skip them. If none adds a route, every getInstance call runs them
                // again.
                if (routers.size() == 0) {
                    for (InitTask initializer : initializers) {
                        initializer.initialize();
                    }
                }
            }
        } finally {
            d_2.b(30874L, "com.ss.android.ugc.aweme.router.RouterManager", "initRouter", false);
        }
    }

    public static void addActivityRouter(String pattern, Class<? extends Activity> clazz) {
        d_2.a(30984L, "com.ss.android.ugc.aweme.router.RouterManager", "addActivityRouter", false);
        Logger.d(TAG, "add activity url " + pattern + " activity " + clazz);
        ActivityRouter router = new ActivityRouter(application, pattern, clazz);
        // The first class registered for a pattern wins; a later duplicate is ignored, although
        // its ActivityRouter is still constructed.
        if (routers.get(pattern) == null) {
            routers.put(pattern, router);
        }
        d_2.b(30984L, "com.ss.android.ugc.aweme.router.RouterManager", "addActivityRouter", false);
    }

    public final boolean originOpen(String url) {
        d_2.a(31050L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
        Logger.d(TAG, "open url " + url);
        if (TextUtils.isEmpty(url)) {
            d_2.b(31050L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
            return false;
        }
        Router matchedRouter = null;
        for (String pattern : routers.keySet()) {
            if (UriUtils.match(pattern, url)) {
                //匹配
                matchedRouter = routers.get(pattern);
                break;
            }
        }
        if (!alertError(matchedRouter, url)) {
            d_2.b(31050L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
            return false;
        }

        // Unlike dispatchOpen, this passes no Activity to the router.
        boolean opened = matchedRouter.open(url);
        d_2.b(31050L, "com.ss.android.ugc.aweme.router.RouterManager", "open", false);
        return opened;
    }

    /**
     * Returns true when a router was found. For null it logs an error only in debug builds and
     * returns false.
     */
    private static boolean alertError(Router matchedRouter, String url) {
        d_2.a(31289L, "com.ss.android.ugc.aweme.router.RouterManager", "alertError", false);
        if (matchedRouter == null) {
            if (Lifecycle.get().isDebug) {
                android.util.Log.e(TAG, "No router matched! url " + url);
            }
            d_2.b(31289L, "com.ss.android.ugc.aweme.router.RouterManager", "alertError", false);
            return false;
        }
        d_2.b(31289L, "com.ss.android.ugc.aweme.router.RouterManager", "alertError", false);
        return true;
    }

    /**
     * Passes this along, but dispatchOpen never reads that argument.
     */
    public final boolean openWithActivity(Activity activity, String url) {
        return dispatchOpen(this, activity, url);
    }

    /**
     * Registered in initializers and run by initRouter while holding the routers lock.
     */
    public interface InitTask {
        void initialize();
    }

}
