/*
 * Sends a batch of track URLs, either on the calling thread or queued on EventLogger's single
 * thread. It loops over a private copy of the list and carries on past empty or failing URLs.
 */
package com.ss.android.ugc.aweme.common;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.NetworkUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires third-party ad track URLs: one GET per non-empty URL, its body ignored. A failed URL is
 * logged and the others are still sent.
 */
public class TrackUrlSender {
    private static final String TAG = "TrackUrlSender";
    private static final TrackUrlSender INSTANCE = new TrackUrlSender();

    public static TrackUrlSender getInstance() {
        return INSTANCE;
    }

    /**
     * @param inBackground true sends on EventLogger's executor, false on the calling thread
     * @param timeoutMs    a value of 0 or less keeps the client's default
     */
    public void sendTrack(Context context, final String label, final long adId, List<String> urls,
                          boolean inBackground, final int timeoutMs, final String logExtra,
                          final JSONObject extra) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Copied so the caller may change its list after the call without affecting a queued
        // background send.
        final List<String> toSend = new ArrayList<>(urls);
        Runnable send = () -> {
            for (String url : toSend) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // Catching per URL keeps one timeout or bad address from skipping the rest of the
                // batch.
                try {
                    NetworkUtils.executeGet(-1, timeoutMs, url, false, false, null, null, true);
                    Logger.i(TAG, "sent " + label + " track of ad " + adId + ": " + url + " extra: " + extra);
                } catch (Exception e) {
                    Logger.w(TAG, "track " + label + " of ad " + adId + " (" + logExtra + ") failed: " + url + ", " + e);
                }
            }
        };
        if (inBackground) {
            // This thread is shared with other queued work, so a slow URL delays every task queued
            // after it.
            EventLogger.getExecutor().execute(send);
        } else {
            send.run();
        }
    }
}
