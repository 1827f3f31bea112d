/*
 * Wraps a message in a Runnable that shows it as a long toast on the application context, so it
 * can be posted to a handler. run must execute on a thread with a Looper, normally the main
 * thread.
 */
package com.ss.android.ugc.aweme.lancet;

import android.widget.Toast;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * 显示Toast的Runnable
 */
public final class ToastRunnable implements Runnable {

    private String message;

    public ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        MethodTracer.enter(31661L, "com.ss.android.ugc.aweme.lancet.LoginMonitorRunnable", "run",
            false);
        Toast.makeText(AwemeApplication.getApplication(), message, Toast.LENGTH_LONG).show();
        MethodTracer.exit(31661L, "com.ss.android.ugc.aweme.lancet.LoginMonitorRunnable", "run",
            false);
    }
}
