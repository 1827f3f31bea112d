/*
 * Holds two image pipeline hooks. ImageTraceListener turns each finished image request into a
 * monitor event, and PipelineExtension sizes the pipeline's executors by CPU count. Neither hook
 * is installed here; each takes effect where the pipeline configuration uses it.
 */
package com.ss.android.ugc.aweme.net;

import com.facebook.imagepipeline.core.DefaultExecutorSupplier;
import com.ss.android.ugc.aweme.base.TerminalMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's parts of the image pipeline: load times and failures reported to the monitor, and the
 * pipeline's thread pools.
 */
public final class FrescoInitializer {
    private FrescoInitializer() {
    }

    public static final class ImageTraceListener implements com.optimize.statistics.ImageTraceListener {
        @Override
        public void onImageRequestFinished(String uri, long costMillis, boolean prefetch, Throwable error) {
            try {
                JSONObject duration = new JSONObject().put(TerminalMonitor.KEY_IMAGE_LOAD, costMillis);
                JSONObject extra = new JSONObject().put("uri", uri).put("prefetch", prefetch);
                int status = error == null ? TerminalMonitor.STATUS_SUCCESS : TerminalMonitor.STATUS_ERROR;
                TerminalMonitor.monitorStatusAndDuration(TerminalMonitor.SERVICE_IMAGE_LOAD, status, duration, extra);
                if (error != null) {
                    // The error is added to extra only after the status report has been sent.
                    extra.put("error", String.valueOf(error));
                    TerminalMonitor.monitorCommonLog(TerminalMonitor.TYPE_LOG_IMAGE_LOAD, TerminalMonitor.SERVICE_LOG_IMAGE_ERROR, extra);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    public static final class PipelineExtension extends DefaultExecutorSupplier {
        public PipelineExtension() {
            // Passes the core count as the number of CPU-bound threads, for example 8 on an
            // eight-core device.
            super(Runtime.getRuntime().availableProcessors());
        }
    }
}
