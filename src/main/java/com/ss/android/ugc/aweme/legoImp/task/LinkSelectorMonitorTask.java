/*
 * Sets LinkSelector's event listener so that each completed request it reports is forwarded to
 * AwemeMonitor. Failed requests are recorded both as API errors and as SLA samples; successful
 * ones only as SLA samples.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.linkselector.LinkSelector;
import com.ss.android.linkselector.model.LinkEvent;
import com.ss.android.linkselector.model.LinkRequestInfo;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.RheaTrace;

public final class LinkSelectorMonitorTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        RheaTrace.enter(31610L, "com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask", "run", false);
        try {
            // Assigns the listener field directly, replacing any listener set earlier; an
            // exception here is reported through its cause.
            LinkSelector.getInstance().eventListener = event -> onLinkEvent(event);
        } catch (Exception e) {
            RheaTrace.onCatch(31610L, "com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask", "run", false);
            ExceptionReporter.report(e.getCause());
        }
        RheaTrace.exit(31610L, "com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask", "run", false);
    }

    private static void onLinkEvent(LinkEvent event) {
        RheaTrace.enter(31673L, "com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask", "lambda$run$0", false);
        // Only events of type 0 whose payload is a LinkRequestInfo are handled; any other event is
        // ignored.
        if (event.type == 0 && (event.payload instanceof LinkRequestInfo)) {
            LinkRequestInfo info = (LinkRequestInfo) event.payload;
            if (!info.success) {
                AwemeMonitor.monitorApiError(info.duration, info.sendTime, info.url, null, info.traceCode, info.status, null);
            }
            // Runs for every handled request, whether it succeeded or not, with the same arguments
            // as the error report.
            AwemeMonitor.monitorSLA(info.duration, info.sendTime, info.url, null, info.traceCode, info.status, null);
        }
        RheaTrace.exit(31673L, "com.ss.android.ugc.aweme.legoImp.task.LinkSelectorMonitorTask", "lambda$run$0", false);
    }
}
