// Stand-in for the news-media library's deep-link trampoline: URI into mUri/mHost/mPath, startAppActivity(), finish.
package com.ss.android.newmedia.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class AdsAppBaseActivity extends Activity {
    protected android.net.Uri mUri;
    protected String mHost;
    protected String mPath;
    /** True when started from inside an existing task, so the target needs no new task. */
    protected boolean mInCurrentTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUri = getIntent() == null ? null : getIntent().getData();
        if (mUri == null) {
            finish();
            return;
        }
        mHost = mUri.getHost();
        mPath = mUri.getPath();
        mInCurrentTask = !isTaskRoot();
        startAppActivity();
        finish();
    }

    public abstract void startAppActivity();
}
