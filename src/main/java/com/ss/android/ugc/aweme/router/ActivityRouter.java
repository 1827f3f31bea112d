/*
 * Binds one URL pattern to one activity class and starts that activity for a URL. Both open
 * methods build the intent the same way and differ only in what starts it: the Application, which
 * needs a new task, or the given activity. Query parameters are typed through the ParamTracker of
 * RouterManager.instance, so that tracker must exist before a URL with query parameters opens.
 */
package com.ss.android.ugc.aweme.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * Starts an activity for a URL: each ":name" segment of the pattern and each query parameter of
 * the URL becomes an extra of that name (an int where the URL was built with an int).
 */
public class ActivityRouter extends Router {
    private final Application application;
    private final String pattern;
    private final Class<? extends Activity> activityClass;

    public ActivityRouter(Application application, String pattern, Class<? extends Activity> activityClass) {
        this.application = application;
        this.pattern = pattern;
        this.activityClass = activityClass;
    }

    @Override
    public boolean open(String url) {
        Intent intent = intent(application, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        // Always reports success; an exception from building or starting the intent propagates to
        // the caller.
        return true;
    }

    @Override
    public boolean open(Activity activity, String url) {
        if (activity == null) {
            return open(url);
        }
        activity.startActivity(intent(activity, url));
        return true;
    }

    private Intent intent(Context context, String url) {
        Intent intent = new Intent(context, activityClass);
        Uri uri = Uri.parse(url);
        List<String> names = UriUtils.getPathSegments(pattern);
        List<String> values = uri.getPathSegments();
        // Segments pair up by index, and the loop stops at the end of the shorter list. Literal
        // pattern segments are not compared, so names [detail, :id] with values [detail, 42] give
        // the extra id = "42".
        for (int i = 0; i < names.size() && i < values.size(); i++) {
            if (names.get(i).startsWith(":")) {
                intent.putExtra(names.get(i).substring(1), values.get(i));
            }
        }
        ParamTracker tracker = RouterManager.instance.paramTracker;
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (tracker.isIntParam(name)) {
                // A missing or non-numeric value makes parseInt throw NumberFormatException, which
                // leaves open without starting anything.
                intent.putExtra(name, Integer.parseInt(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }
}
