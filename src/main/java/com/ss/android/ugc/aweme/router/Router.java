/*
 * Common type of the routers: open a URL on its own, or starting from a given activity.
 */
package com.ss.android.ugc.aweme.router;

import android.app.Activity;

/**
 * Opens the page registered for a URL pattern.
 */
public abstract class Router {
    public abstract boolean open(String url);

    public abstract boolean open(Activity activity, String url);
}
