/*
 * Three collections carry the state: startedMap marks plays in progress, sentEvents marks plays
 * whose valid view has gone out, and preValidClicks holds creative ids clicked before that.
 * prepare clears an ad only while it is absent from startedMap, so it must run before the play is
 * added there. Nothing here adds to startedMap; it is reachable through getStartedMap.
 */
package com.ss.android.ugc.aweme.commercialize;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.app.event.AdEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeRawAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Play bookkeeping of TrueView ads. A play becomes a valid view once it has lasted
 * VALID_PLAY_TIME, or the whole video when that is shorter; the view is then reported once, as the
 * "draw_ad" event "valid_" + label. A click on the ad before its play is valid is a pre-valid
 * action, which the ad's over and break events report.
 * <p>
 * Play and over are recorded on the main thread and breaks on the event executor, so every member
 * locks on the class (the started map locks on itself).
 */
public final class TrueViewPlayRecorder {
    /**
     * In ms; e.g. a 9000 ms video turns valid at 9000 ms, a 60000 ms video at 15000 ms.
     */
    static final long VALID_PLAY_TIME = 15000L;

    /** Creative ids clicked while their ad's play was not yet valid. */
    private static final Set<String> preValidClicks = new HashSet<>();

    private TrueViewPlayRecorder() {
    }

    /**
     * Before a play starts (the ad is not in the started map), its state of an earlier play is
     * cleared; during a play nothing changes.
     */
    public static synchronized void prepare(Aweme aweme) {
        // An ad still in startedMap is mid-play, so its sent mark and click survive repeated
        // prepare calls.
        if (!PlayState.startedMap.containsKey(aweme)) {
            PlayState.sentEvents.remove(aweme);
            // Clicks are keyed by creative id, so this clears them for every ad sharing that
            // creative.
            preValidClicks.remove(creativeIdOf(aweme));
        }
    }

    /** Whether the ad's events carry "is_pre_valid_action": TrueView ads only. */
    public static boolean isPreValidEnabled(Aweme aweme) {
        return TrueViewUtils.isTrueViewAd(aweme);
    }

    public static synchronized boolean isPreValidAction(Aweme aweme) {
        return preValidClicks.contains(creativeIdOf(aweme));
    }

    /**
     * The play of aweme broke off after duration ms: a long enough play is a valid view, and the
     * play ends. Ads that are not TrueView ads are ignored.
     */
    public static synchronized void recordBreak(Aweme aweme, long duration) {
        if (!TrueViewUtils.isTrueViewAd(aweme)) {
            return;
        }
        // At most one report per play, since the sent mark stops later breaks. E.g. for a 20000 ms
        // video, a break at 12000 ms reports nothing, and one at 16000 ms reports "valid_play".
        if (!PlayState.hasSentEvent(aweme) && duration >= validPlayTime(aweme)) {
            PlayState.sendEvent(aweme, "play");
        }
        // Removing the ad ends the play, so the next prepare clears its state.
        PlayState.startedMap.remove(aweme);
    }

    /** A click on the creative counts as pre-valid when one of its started plays is not valid yet. */
    public static synchronized void recordClick(String creativeId) {
        // Iterating a synchronizedMap's key set needs the lock of the map itself.
        synchronized (PlayState.startedMap) {
            for (Aweme aweme : PlayState.startedMap.keySet()) {
                if (TextUtils.equals(creativeId, creativeIdOf(aweme)) && !PlayState.hasSentEvent(aweme)) {
                    // Keyed by creative id, so a click counts for any started play of the same
                    // creative.
                    preValidClicks.add(creativeId);
                }
            }
        }
    }

    private static long validPlayTime(Aweme aweme) {
        final int videoLength = aweme.getVideo().getVideoLength();
        // A length of 0 or less counts as unknown and falls back to VALID_PLAY_TIME.
        return videoLength > 0 ? Math.min(VALID_PLAY_TIME, videoLength) : VALID_PLAY_TIME;
    }

    /** The creative id as the ad events write it: "0" when there is none. */
    static String creativeIdOf(Aweme aweme) {
        final AwemeRawAd rawAd = aweme == null ? null : aweme.getAwemeRawAd();
        return rawAd == null || rawAd.getCreativeId() == null ? "0" : String.valueOf(rawAd.getCreativeId());
    }

    public static final class PlayState {
        /** TrueView ads whose play has started and not ended (the value is unused). */
        static final Map<Aweme, Integer> startedMap = Collections.synchronizedMap(new HashMap<Aweme, Integer>());
        /** Ads whose valid view of the current play has been reported. */
        static final Set<Aweme> sentEvents = new HashSet<>();

        private PlayState() {
        }

        public static Map<Aweme, Integer> getStartedMap() {
            return startedMap;
        }

        public static boolean hasSentEvent(Aweme aweme) {
            synchronized (TrueViewPlayRecorder.class) {
                // Takes the class lock, the same lock the synchronized static methods hold, so
                // calling this from them reenters it.
                return sentEvents.contains(aweme);
            }
        }

        /** Reports the valid view of aweme's play, with its pre-valid action, and marks it sent. */
        public static void sendEvent(Aweme aweme, String label) {
            synchronized (TrueViewPlayRecorder.class) {
                final AwemeRawAd rawAd = aweme.getAwemeRawAd();
                final JSONObject extJson = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(rawAd.getLogExtra())) {
                        extJson.put("log_extra", rawAd.getLogExtra());
                    }
                    extJson.put("is_ad_event", "1");
                    extJson.put("is_pre_valid_action", isPreValidAction(aweme) ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder();
                builder.tag = "draw_ad";
                builder.label = "valid_" + label;
                // A missing creative or group id is sent as 0.
                builder.value = rawAd.getCreativeId() == null ? 0L : rawAd.getCreativeId();
                builder.groupId = rawAd.getGroupId() == null ? 0L : rawAd.getGroupId();
                builder.extJson = extJson;
                builder.build().send();
                // Marked after the send and inside the same lock, so no other thread sees the ad
                // as sent before its event is out.
                sentEvents.add(aweme);
            }
        }
    }
}
