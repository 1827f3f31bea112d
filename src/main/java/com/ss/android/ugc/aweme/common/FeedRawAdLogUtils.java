/*
 * Builds and sends analytics events for raw ads in the feed video stream: show, play, over, break,
 * click, click source, like and like cancel. The public log methods build an extra JSON through
 * buildAwemeExtJson and buildAdExtJson, then hand it to onRawAdEvent. onRawAdEvent drops the event
 * unless context and aweme are non-null and aweme is a raw ad, and otherwise forwards it through
 * onV1AdEvent, sendV1AdEvent and doV1AdEvent to AdLogHelper under the tag "draw_ad". Show and
 * break run later on EventLogger's executor through asyncRun, while the rest run on the caller's
 * thread. Several events also fire third-party track URLs through SendThirdTrackHelper, and play,
 * over and break update TrueViewPlayRecorder's shared per-aweme play state.
 */
package com.ss.android.ugc.aweme.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.event.AdEvent;
import com.ss.android.ugc.aweme.app.event.AdLogHelper;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder;
import com.ss.android.ugc.aweme.commercialize.TrueViewUtils;
import com.ss.android.ugc.aweme.debug.DebugOpenChecker;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd;
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * log utils for raw ad in feed videos
 */
public final class FeedRawAdLogUtils {

    /**
     * Reads the "log_extra" string from the ext JSON, parses it with Gson as an object and copies
     * its "rit" value under "ctr_rit" for the ctr_monitor log. Returns null for null input, or
     * when "log_extra" is absent, because getString then throws JSONException; buildAdExtJson
     * omits that key when the raw ad's log extra is empty. Example: log_extra {"rit":123} yields
     * {"ctr_rit":"123"}, and log_extra {} yields an empty object.
     */
    private static JSONObject getMonitorJson(JSONObject extJson) {
        MethodTracer.enter(17344L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getMonitorJson", false);
        if (extJson == null) {
            MethodTracer.exit(17344L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getMonitorJson", false);
            return null;
        }
        try {
            JsonObject logExtra = JsonParser.parseString(extJson.getString("log_extra")).getAsJsonObject();
            JSONObject json = new JSONObject();
            if (logExtra.get("rit") != null) {
                json.put("ctr_rit", logExtra.get("rit").getAsString());
            }
            MethodTracer.exit(17344L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getMonitorJson", false);
            return json;
        } catch (JSONException e) {
            MethodTracer.onCatch(17344L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getMonitorJson", false);
            e.printStackTrace();
        }
        MethodTracer.exit(17344L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getMonitorJson", false);
        return null;
    }

    /**
     * Submits the callable as a bolts Task on EventLogger's executor and returns at once. The
     * returned task is discarded, so the caller neither waits for the work nor sees its failures.
     */
    private static void asyncRun(Callable callable) {
        MethodTracer.enter(17345L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "asyncRun", false);
        bolts.Task.call(callable, EventLogger.getExecutor(), null);
        MethodTracer.exit(17345L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "asyncRun", false);
    }

    /**
     * The show work is queued, so it runs after this method returns and reads aweme only at that
     * later time. It sends the "show" event, fires the show track URLs when a raw ad object
     * exists, then logs ctr_show. The monitor JSON comes from a second, freshly built ext JSON
     * rather than the one sent with the event.
     */
    public static void logFeedRawAdShow(final Context context, final Aweme aweme) {
        MethodTracer.enter(17346L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdShow", false);
        asyncRun(new Callable() {
            public final Object call() throws Exception {
                MethodTracer.enter(17641L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "lambda$logFeedRawAdShow$0", false);
                MethodTracer.enter(17348L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdShow", false);
                Log.d("feedRawAdLog", "raw ad show");
                // The empty map adds no keys, so this ext JSON has the same content that
                // buildRawAdExtJson would produce.
                FeedRawAdLogUtils.onRawAdEvent(context, "show", aweme,
                        FeedRawAdLogUtils.buildAwemeExtJson(context, aweme, "raw ad show", false, new HashMap()));
                AwemeRawAd awemeRawAd = aweme.getAwemeRawAd();
                // This checks only that the raw ad object exists; it does not check
                // aweme.isRawAd() the way onRawAdEvent does.
                if (awemeRawAd != null) {
                    SendThirdTrackHelper.INSTANCE.track("show", awemeRawAd.getTrackUrlList(),
                            awemeRawAd.getCreativeId(), awemeRawAd.getLogExtra());
                }
                AwemeMonitor.monitorCommonLog("ctr_monitor", "ctr_show", FeedRawAdLogUtils.getMonitorJson(
                        FeedRawAdLogUtils.buildRawAdExtJson(context, aweme, "raw ad show")));
                MethodTracer.exit(17348L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdShow", false);
                MethodTracer.exit(17641L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "lambda$logFeedRawAdShow$0", false);
                return null;
            }
        });
        MethodTracer.exit(17346L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdShow", false);
    }

    /**
     * Runs synchronously on the caller's thread. It inlines the same ad_extra_data packing as
     * getAdExtraDataMap, sends the "play" event, fires the play track URLs, and then marks a true
     * view ad as started.
     */
    public static void logFeedRawAdPlay(final Context context, final Aweme aweme, final int playOrder) {
        MethodTracer.enter(17351L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdPlay", false);
        MethodTracer.enter(17352L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdPlay", false);
        Log.d("feedRawAdLog", "raw ad play");
        MethodTracer.enter(17604L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getAdExtraDataMap", false);
        Map<String, String> adExtraDataMap = new HashMap<>();
        Map<String, Object> extraData = new HashMap<>();
        extraData.put("play_order", playOrder);
        // Gson turns the map into a string, so ad_extra_data ends up as a string value, not a
        // nested object. Example: playOrder 2 gives {"ad_extra_data":"{\"play_order\":2}"}.
        adExtraDataMap.put("ad_extra_data", new Gson().toJson(extraData));
        MethodTracer.exit(17604L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getAdExtraDataMap", false);
        onRawAdEvent(context, "play", aweme, buildAwemeExtJson(context, aweme, "raw ad play", false, adExtraDataMap));
        if (aweme.isRawAd()) {
            AwemeRawAd awemeRawAd = aweme.getAwemeRawAd();
            SendThirdTrackHelper.INSTANCE.track("play", awemeRawAd.getPlayTrackUrlList(),
                    awemeRawAd.getCreativeId(), awemeRawAd.getLogExtra());
        }
        MethodTracer.enter(28763L, "com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder", "onStart", false);
        // For a true view ad, the recorder is prepared and the aweme is put into the started map
        // with 0. logFeedRawAdOver removes that entry again.
        if (aweme != null && TrueViewUtils.isTrueViewAd(aweme)) {
            TrueViewPlayRecorder.prepare(aweme);
            TrueViewPlayRecorder.PlayState.getStartedMap().put(aweme, 0);
        }
        MethodTracer.exit(28763L, "com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder", "onStart", false);
        MethodTracer.exit(17352L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdPlay", false);
        MethodTracer.exit(17351L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdPlay", false);
    }

    /**
     * Runs synchronously. It fills the ext JSON with play order, duration, video length and
     * percent, updates the true view play state, sends "over", and then fires the play_over track
     * URLs with a duration payload.
     */
    public static void logFeedRawAdOver(final Context context, final Aweme aweme, final long duration, final int playOrder) {
        MethodTracer.enter(17356L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdOver", false);
        Log.d("feedRawAdLog", "raw ad over duration = " + duration);
        // The debug log above is written even when this early return skips everything else.
        if (aweme == null || aweme.getAwemeRawAd() == null) {
            MethodTracer.exit(17356L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdOver", false);
            return;
        }
        HashMap<String, Object> extraData = new HashMap<>();
        extraData.put("play_order", playOrder);
        // is_pre_valid_action is present only when pre-valid is enabled for this aweme, encoded as
        // 1 or 0 rather than a boolean.
        if (TrueViewPlayRecorder.isPreValidEnabled(aweme)) {
            extraData.put("is_pre_valid_action", TrueViewPlayRecorder.isPreValidAction(aweme) ? 1 : 0);
        }
        // The label reaches only the debug log inside buildAdExtJson; it is not written into the
        // JSON.
        JSONObject extJson = buildAwemeExtJson(
                context,
                aweme,
                "raw ad over duration",
                false,
                getAdExtraDataMap(extraData));
        try {
            // A missing video leaves videoLength at 0, which selects the measured duration below.
            int videoLength = 0;
            if (aweme.getVideo() != null) {
                videoLength = aweme.getVideo().getVideoLength();
            }
            // The reported duration prefers the video length over the measured playback time.
            // Example: video length 15 and measured duration 9 report duration 15 and video_length
            // 15.
            extJson.put("duration", videoLength == 0 ? duration : videoLength);
            Log.d("feedRawAdLog", "raw ad video length = " + videoLength);
            extJson.put("video_length", videoLength);
            // Percent uses the measured duration, not the reported one. With the numbers above, 9
            // * 100 / 15 gives 60.
            appendVideoPercent(extJson, duration, videoLength);
        } catch (JSONException e) {
            MethodTracer.onCatch(17356L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdOver", false);
            e.printStackTrace();
        }
        MethodTracer.enter(28867L, "com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder", "onOver", false);
        // For a true view ad that has no event sent yet and has pre-valid enabled, a "play" event
        // is sent through PlayState. The started-map entry is then removed whether or not an event
        // was sent.
        if (aweme != null && TrueViewUtils.isTrueViewAd(aweme)) {
            TrueViewPlayRecorder.prepare(aweme);
            Log.d("trueview", "over " + aweme.getDesc());
            if (!TrueViewPlayRecorder.PlayState.hasSentEvent(aweme)) {
                if (TrueViewPlayRecorder.isPreValidEnabled(aweme)) {
                    TrueViewPlayRecorder.PlayState.sendEvent(aweme, "play");
                } else {
                    aweme.getAwemeRawAd();
                }
            }
            TrueViewPlayRecorder.PlayState.getStartedMap().remove(aweme);
        }
        MethodTracer.exit(28867L, "com.ss.android.ugc.aweme.commercialize.TrueViewPlayRecorder", "onOver", false);
        // The over event goes out after the true view state is updated, carrying the ext JSON
        // filled above.
        onRawAdEvent(context, "over", aweme, extJson);
        if (aweme.isRawAd()) {
            AwemeRawAd awemeRawAd = aweme.getAwemeRawAd();
            UrlModel playOverTrackUrlList = awemeRawAd.getPlayOverTrackUrlList();
            Long creativeId = awemeRawAd.getCreativeId();
            String logExtra = awemeRawAd.getLogExtra();
            MethodTracer.enter(17357L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "buildPlayOverDurationJSONObject", false);
            JSONObject durationJson;
            // The play-over track gets an empty duration object when context or the video is null,
            // and the video length otherwise.
            if (!isLegalAd(context, aweme) || aweme.getVideo() == null) {
                durationJson = new JSONObject();
            } else {
                durationJson = buildDurationJson(aweme.getVideo().getVideoLength());
            }
            MethodTracer.exit(17357L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "buildPlayOverDurationJSONObject", false);
            MethodTracer.enter(28987L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false);
            // This uses the static overload with an extra duration JSON. A null play-over URL
            // model passes a null URL list.
            SendThirdTrackHelper.track("play_over",
                    playOverTrackUrlList != null ? playOverTrackUrlList.getUrlList() : null,
                    creativeId, logExtra, durationJson);
            MethodTracer.exit(28987L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false);
        }
        MethodTracer.exit(17356L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdOver", false);
    }

    /**
     * The break work is queued on the event executor. Unlike over, it reports the measured
     * duration as is, not the video length. The break is recorded in TrueViewPlayRecorder before
     * the event is sent.
     */
    public static void logFeedRawAdBreak(final Context context, final Aweme aweme, final long duration, final int playOrder) {
        String className = "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils";
        MethodTracer.enter(17358L, className, "logFeedRawAdBreak", false);
        final String eventLabel = "break";
        MethodTracer.enter(17361L, className, "logFeedRawAdBreak", false);
        asyncRun(new Callable() {
            public final Object call() throws Exception {
                MethodTracer.enter(17640L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "lambda$logFeedRawAdBreak$1", false);
                MethodTracer.enter(17362L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdBreak", false);
                Log.d("feedRawAdLog", "raw ad break duration = " + duration);
                // Nothing is logged or recorded when the aweme or its raw ad is missing at the
                // time the task runs.
                if (aweme == null || aweme.getAwemeRawAd() == null) {
                    MethodTracer.exit(17362L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdBreak", false);
                    MethodTracer.exit(17640L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "lambda$logFeedRawAdBreak$1", false);
                    return null;
                }
                HashMap<String, Object> extraData = new HashMap<>();
                extraData.put("play_order", playOrder);
                if (TrueViewPlayRecorder.isPreValidEnabled(aweme)) {
                    extraData.put("is_pre_valid_action", TrueViewPlayRecorder.isPreValidAction(aweme) ? 1 : 0);
                }
                JSONObject extJson = FeedRawAdLogUtils.buildAwemeExtJson(
                        context,
                        aweme,
                        "raw ad over duration",
                        false,
                        FeedRawAdLogUtils.getAdExtraDataMap(extraData));
                try {
                    // Measured duration is reported directly. Example: duration 30 on video length
                    // 20 still reports duration 30.
                    extJson.put("duration", duration);
                    int videoLength = (aweme.getVideo() != null) ? aweme.getVideo().getVideoLength() : 0;
                    Log.d("feedRawAdLog", "raw ad video length = " + videoLength);
                    extJson.put("video_length", videoLength);
                    if (TextUtils.equals(eventLabel, "play_break")) {
                        extJson.put("user_id", aweme.getAuthorUid());
                    }
                    // With duration 30 and video length 20, 3000 / 20 gives 150, which is clamped
                    // to a percent of 100.
                    FeedRawAdLogUtils.appendVideoPercent(extJson, duration, videoLength);
                    if (null != null) {
                        extJson.put("break_reason", null);
                    }
                } catch (JSONException e) {
                    MethodTracer.onCatch(17362L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdBreak", false);
                    e.printStackTrace();
                }
                // This is recorded before the event is sent and only runs after the early return
                // has confirmed that a raw ad object exists.
                TrueViewPlayRecorder.recordBreak(aweme, duration);
                FeedRawAdLogUtils.onRawAdEvent(context, eventLabel, aweme, extJson);
                MethodTracer.exit(17362L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doLogFeedRawAdBreak", false);
                MethodTracer.exit(17640L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "lambda$logFeedRawAdBreak$1", false);
                return null;
            }
        });
        MethodTracer.exit(17361L, className, "logFeedRawAdBreak", false);
        MethodTracer.exit(17358L, className, "logFeedRawAdBreak", false);
    }

    /**
     * Passing a null refer means the click ext JSON carries no "refer" key.
     */
    public static void logFeedRawAdClick(Context context, Aweme aweme) {
        MethodTracer.enter(17368L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClick", false);
        logFeedRawAdClickWithRefer(context, aweme, null);
        MethodTracer.exit(17368L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClick", false);
    }

    /**
     * Builds the ext JSON with hasV3 true, so it starts with "has_v3":"1", and adds refer only
     * when it is non-null. Because the label is "click", doV1AdEvent also records the click and
     * sends a realtime_click copy. The click track URLs are then fired for raw ads.
     */
    public static void logFeedRawAdClickWithRefer(Context context, Aweme aweme, String refer) {
        MethodTracer.enter(17372L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClick", false);
        Log.d("feedRawAdLog", "raw ad click");
        JSONObject extJson = buildAwemeExtJsonNoMap(context, aweme, "raw ad click", true);
        if (refer != null) {
            try {
                extJson.put("refer", refer);
            } catch (JSONException ignored) {
                MethodTracer.onCatch(17372L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClick", false);
            }
        }
        // Refer must be added before this call, because doV1AdEvent copies the JSON for
        // realtime_click and also prints refer in its debug log.
        onRawAdEvent(context, "click", aweme, extJson);
        if (aweme.isRawAd()) {
            AwemeRawAd awemeRawAd = aweme.getAwemeRawAd();
            SendThirdTrackHelper.INSTANCE.track("click", awemeRawAd.getClickTrackUrlList(),
                    awemeRawAd.getCreativeId(), awemeRawAd.getLogExtra());
        }
        MethodTracer.exit(17372L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClick", false);
    }

    /**
     * Delegates with a null refer and map, so the "click_source" event carries only the common ad
     * keys. No third-party track URL is fired for it.
     */
    public static void logFeedRawAdClickSource(Context context, Aweme aweme) {
        MethodTracer.enter(17379L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
        MethodTracer.enter(17381L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
        doLogFeedRawAdClickSource(context, aweme, null, null);
        MethodTracer.exit(17381L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
        MethodTracer.exit(17379L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
    }

    /**
     * Builds the ext JSON with hasV3 false and no extra entries, and adds refer only when it is
     * non-null. It then sends the event under the label "click_source".
     */
    private static void doLogFeedRawAdClickSource(Context context, Aweme aweme, String refer, Map<String, Object> map) {
        MethodTracer.enter(17383L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
        Log.d("feedRawAdLog", "raw ad click source");
        JSONObject extJson = buildAwemeExtJson(context, aweme, "raw ad click source", false, null);
        if (refer != null) {
            try {
                extJson.put("refer", refer);
            } catch (JSONException ignored) {
                MethodTracer.onCatch(17383L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
            }
        }
        onRawAdEvent(context, "click_source", aweme, extJson);
        MethodTracer.exit(17383L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdClickSource", false);
    }

    public static void logFeedRawAdLike(Context context, Aweme aweme) {
        MethodTracer.enter(17392L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdLike", false);
        Log.d("feedRawAdLog", "raw ad like");
        // Runs synchronously and sends only the event, with no track URLs. The label "raw like"
        // reaches only the debug log.
        onRawAdEvent(context, "like", aweme, buildRawAdExtJson(context, aweme, "raw like"));
        MethodTracer.exit(17392L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdLike", false);
    }

    public static void logFeedRawAdCancelLike(Context context, Aweme aweme) {
        MethodTracer.enter(17393L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdCancelLike", false);
        Log.d("feedRawAdLog", "raw ad cancel like");
        // Same as the like event, under the event label "like_cancel".
        onRawAdEvent(context, "like_cancel", aweme, buildRawAdExtJson(context, aweme, "raw cancel like"));
        MethodTracer.exit(17393L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "logFeedRawAdCancelLike", false);
    }

    /**
     * Wraps a single "duration" key for the play_over track. The same object is returned whether
     * or not the put fails.
     */
    private static JSONObject buildDurationJson(long duration) {
        MethodTracer.enter(17507L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        JSONObject durationJson = new JSONObject();
        try {
            durationJson.put("duration", duration);
            MethodTracer.exit(17507L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            return durationJson;
        } catch (JSONException ignored) {
            MethodTracer.onCatch(17507L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            MethodTracer.exit(17507L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            return durationJson;
        }
    }

    /**
     * Ext JSON with hasV3 false and no caller map. It is used by the like and cancel-like events
     * and by the show monitor.
     */
    public static JSONObject buildRawAdExtJson(Context context, Aweme aweme, String label) {
        MethodTracer.enter(17508L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        JSONObject extJson = buildAwemeExtJsonNoMap(context, aweme, label, false);
        MethodTracer.exit(17508L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        return extJson;
    }

    /**
     * Returns a fresh empty JSON object when isLegalAd rejects the input, so callers can keep
     * putting keys without a null check. Otherwise it delegates with the aweme's raw ad.
     */
    public static JSONObject buildAwemeExtJson(
            Context context,
            Aweme aweme,
            String label,
            boolean hasV3,
            Map<String, String> map) {
        MethodTracer.enter(17538L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        if (!isLegalAd(context, aweme)) {
            JSONObject extJson = new JSONObject();
            MethodTracer.exit(17538L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            return extJson;
        }
        JSONObject extJson = buildAdExtJson(context, aweme.getAwemeRawAd(), label, hasV3, map);
        MethodTracer.exit(17538L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        return extJson;
    }

    private static JSONObject buildAwemeExtJsonNoMap(Context context, Aweme aweme, String label, boolean hasV3) {
        MethodTracer.enter(17539L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        JSONObject extJson = buildAwemeExtJson(context, aweme, label, hasV3, null);
        MethodTracer.exit(17539L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        return extJson;
    }

    /**
     * Keys are added in this order: log_extra when non-empty, is_ad_event as the string "1", nt
     * when the network access type is non-empty, has_v3 as "1" when requested, then the map
     * entries. On JSONException the error is reported and the partly filled object is returned.
     */
    private static JSONObject buildAdExtJson(
            Context context,
            AwemeRawAd awemeRawAd,
            String label,
            boolean hasV3,
            Map<String, String> map) {
        MethodTracer.enter(17549L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        JSONObject extJson = new JSONObject();
        // A null raw ad yields an empty object, so no common keys are added.
        if (awemeRawAd == null) {
            MethodTracer.exit(17549L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            return extJson;
        }
        try {
            String logExtra = awemeRawAd.getLogExtra();
            MethodTracer.enter(17550L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "putCommonExt", false);
            if (!TextUtils.isEmpty(logExtra)) {
                extJson.put("log_extra", logExtra);
            }
            extJson.put("is_ad_event", "1");
            String accessType = NetworkUtils.getNetworkAccessType(context);
            if (!StringUtils.isEmpty(accessType)) {
                extJson.put("nt", accessType);
            }
            MethodTracer.exit(17550L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "putCommonExt", false);
            if (hasV3) {
                extJson.put("has_v3", "1");
            }
            if (map != null) {
                // Map entries are put last, so a map key that repeats a common key, for example
                // "nt", replaces its value.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    extJson.put(entry.getKey(), entry.getValue());
                }
            }
            Log.d(
                    "feedRawAdLog", "[APP LOG] value = " + label + " log_extra = " + logExtra + "is_ad_event = 1");
        } catch (JSONException e) {
            MethodTracer.onCatch(17549L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
            ExceptionReporter.reportException(e);
        }
        MethodTracer.exit(17549L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getExtJson", false);
        return extJson;
    }

    /**
     * Central gate for sending. Nothing is sent unless isLegalAd passes, and every event goes out
     * under the tag "draw_ad".
     */
    public static void onRawAdEvent(Context context, String label, Aweme aweme, JSONObject extJson) {
        MethodTracer.enter(17565L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRawAdEvent", false);
        if (!isLegalAd(context, aweme)) {
            MethodTracer.exit(17565L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRawAdEvent", false);
            return;
        }
        onV1AdEvent(context, "draw_ad", label, extJson, aweme.getAwemeRawAd());
        MethodTracer.exit(17565L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRawAdEvent", false);
    }

    /**
     * True only when context and aweme are both non-null and aweme.isRawAd() is true. Both JSON
     * building and sending use this check, so a rejected aweme gives an empty ext JSON and no
     * event.
     */
    private static boolean isLegalAd(Context context, Aweme aweme) {
        MethodTracer.enter(17586L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "isLegalAd", false);
        if (context == null) {
            MethodTracer.exit(17586L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "isLegalAd", false);
            return false;
        } else if (aweme == null) {
            MethodTracer.exit(17586L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "isLegalAd", false);
            return false;
        } else {
            boolean isRawAd = aweme.isRawAd();
            MethodTracer.exit(17586L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "isLegalAd", false);
            return isRawAd;
        }
    }

    /**
     * Converts the raw ad's ids for sending: the creative id becomes a string, "0" when null, and
     * the group id becomes a long, 0 when null.
     */
    private static void onV1AdEvent(
            Context context,
            String tag,
            String label,
            JSONObject extJson,
            AwemeRawAd awemeRawAd) {
        MethodTracer.enter(17587L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onV1AdEvent", false);
        sendV1AdEvent(context, tag, label, extJson, getCreativeId(awemeRawAd), getGroupId(awemeRawAd));
        MethodTracer.exit(17587L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onV1AdEvent", false);
    }

    /**
     * Passes a null extra on to doV1AdEvent.
     */
    private static void sendV1AdEvent(
            Context context,
            String tag,
            String label,
            JSONObject extJson,
            String creativeId,
            long groupId) {
        MethodTracer.enter(17588L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onV1AdEvent", false);
        doV1AdEvent(tag, label, extJson, creativeId, groupId, null);
        MethodTracer.exit(17588L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onV1AdEvent", false);
    }

    /**
     * For the label "click", it records the click by creative id and sends realtime_click, then
     * sets has_v3 to the integer 1. The standard event then goes to AdLogHelper for each label.
     * The debug line prints refer, or "null" when it is absent, and only when debug is open.
     */
    private static void doV1AdEvent(
            String tag,
            String label,
            JSONObject extJson,
            String creativeId,
            long groupId,
            String extra) {
        MethodTracer.enter(17591L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doV1AdEvent", false);
        if (TextUtils.equals("click", label)) {
            TrueViewPlayRecorder.recordClick(creativeId);
            onRealTimeClickAdEvent(tag, creativeId, groupId, extJson);
            try {
                // Replaces the string "1" that buildAdExtJson wrote with the integer 1. This only
                // affects the JSON sent by AdLogHelper, because the realtime copy was already made
                // without has_v3.
                extJson.put("has_v3", 1);
            } catch (JSONException e) {
                MethodTracer.onCatch(17591L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doV1AdEvent", false);
                e.printStackTrace();
            }
        }
        AdLogHelper.doAdEvent(tag, label, extJson, creativeId, groupId, null);
        if (DebugOpenChecker.isDebugOpen()) {
            Log.d(
                    "feedRawAdLog",
                    "v1 " + tag + "/" + label + ", refer:" + extJson.optString("refer", "null"));
        }
        MethodTracer.exit(17591L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "doV1AdEvent", false);
    }

    /**
     * Parses the creative id as a long, falling back to 0 on any parse failure; the "0" used for a
     * null id also gives 0. It copies the ext keys except has_v3 into a new object, sends a
     * realtime_click event, and then logs ctr_click.
     */
    private static void onRealTimeClickAdEvent(String tag, String creativeId, long groupId, JSONObject extJson) {
        MethodTracer.enter(17594L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRealTimeClickAdEvent", false);
        long value;
        try {
            value = Long.parseLong(creativeId);
        } catch (Exception e) {
            MethodTracer.onCatch(17594L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRealTimeClickAdEvent", false);
            e.printStackTrace();
            value = 0;
        }
        JSONObject clickJson = null;
        // A null ext JSON leaves clickJson null, and the builder then receives a null ext JSON.
        if (extJson != null) {
            clickJson = new JSONObject();
            Iterator keys = extJson.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (!TextUtils.equals("has_v3", key)) {
                    try {
                        clickJson.put(key, extJson.opt(key));
                    } catch (JSONException ignored) {
                        MethodTracer.onCatch(
                                17594L,
                                "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils",
                                "onRealTimeClickAdEvent",
                                false);
                    }
                }
            }
        }
        AdEvent.AdEventBuilder adEventBuilder = new AdEvent.AdEventBuilder();
        adEventBuilder.tag = tag;
        adEventBuilder.label = "realtime_click";
        adEventBuilder.value = value;
        adEventBuilder.groupId = groupId;
        adEventBuilder.extJson = clickJson;
        adEventBuilder.build().send();
        // The monitor reads the original ext JSON, which still holds log_extra. The copy sent
        // above also keeps log_extra, because only has_v3 was skipped.
        AwemeMonitor.monitorCommonLog("ctr_monitor", "ctr_click", getMonitorJson(extJson));
        MethodTracer.exit(17594L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "onRealTimeClickAdEvent", false);
    }

    /**
     * A null group id is reported as 0.
     */
    private static long getGroupId(AwemeRawAd awemeRawAd) {
        MethodTracer.enter(17595L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getGroupId", false);
        Long groupId = awemeRawAd.getGroupId();
        long longValue = groupId == null ? 0L : groupId.longValue();
        MethodTracer.exit(17595L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getGroupId", false);
        return longValue;
    }

    /**
     * Example: creative id 1234 becomes "1234", and a null creative id becomes "0".
     */
    private static String getCreativeId(AwemeRawAd awemeRawAd) {
        MethodTracer.enter(17597L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getCreativeId", false);
        Long creativeId = awemeRawAd.getCreativeId();
        String valueOf = creativeId == null ? "0" : String.valueOf(creativeId);
        MethodTracer.exit(17597L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getCreativeId", false);
        return valueOf;
    }

    /**
     * Returns a one-entry map whose key is "ad_extra_data" and whose value is the Gson JSON string
     * of the input. Example: {play_order=1, is_pre_valid_action=0} becomes that object serialized
     * as a string. Gson renders a null input as "null".
     */
    public static Map<String, String> getAdExtraDataMap(Map<String, Object> map) {
        MethodTracer.enter(17603L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getAdExtraDataMap", false);
        HashMap hashMap = new HashMap();
        hashMap.put("ad_extra_data", new Gson().toJson(map));
        MethodTracer.exit(17603L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "getAdExtraDataMap", false);
        return hashMap;
    }

    /**
     * Percent is duration * 100 divided by the video length, using integer division and clamped to
     * 100. It is 0 when either value is not positive. Example: duration 7 and length 20 give 700 /
     * 20 = 35.
     */
    public static void appendVideoPercent(JSONObject extJson, long duration, int videoLength) {
        MethodTracer.enter(17617L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "appendVideoPercent", false);
        int percent = 0;
        try {
            if (videoLength > 0 && duration > 0) {
                // The multiplication is done on a long, so a large duration times 100 does not
                // wrap the way an int would.
                percent = (int) ((duration * 100) / ((long) videoLength));
                if (percent > 100) {
                    percent = 100;
                }
            }
            extJson.put("percent", percent);
        } catch (Throwable t) {
            MethodTracer.onCatch(17617L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "appendVideoPercent", false);
            t.printStackTrace();
        }
        MethodTracer.exit(17617L, "com.ss.android.ugc.aweme.common.FeedRawAdLogUtils", "appendVideoPercent", false);
    }
}
