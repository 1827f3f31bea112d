/*
 * Logs the user out through the given service, then sends a report to a monitoring log named
 * aweme_user_logout. The report includes the URL that led to the logout.
 */
package com.ss.android.ugc.aweme.utils;

import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.framework.services.IUserService;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONObject;

public final class LogoutRunnable implements Runnable {
    final IUserService service;

    /**
     * URL of the request whose error led to this logout; it is copied into the report.
     */
    final String errorUrl;

    public LogoutRunnable(IUserService userService, String url) {
        this.service = userService;
        this.errorUrl = url;
    }

    @Override
    public final void run() {
        MethodTracer.onEnter(30192L, "com.ss.android.ugc.aweme.utils.LoginoutMonitorHelper$1", "run", false);
        try {
            // Logout comes first. If it throws, the catch below skips the report, so no log entry
            // is sent.
            this.service.logout();
            JSONObject json = new JSONObject();
            json.put("errorDesc", "api return errorcode==8");
            json.put("errorUrl", this.errorUrl);
            TerminalMonitor.monitorCommonLog("aweme_user_logout", "", json);
        } catch (Exception e) {
            MethodTracer.onException(30192L, "com.ss.android.ugc.aweme.utils.LoginoutMonitorHelper$1", "run", false);
            e.printStackTrace();
        }
        MethodTracer.onExit(30192L, "com.ss.android.ugc.aweme.utils.LoginoutMonitorHelper$1", "run", false);
    }
}
