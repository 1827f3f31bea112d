/*
 * handleEvent matches the event type in two passes. The first pass covers commands that need only
 * the panel, the shared player or a static call, and returns right after. Anything else needs the
 * holder of the current video; when there is none, or the type matches neither pass, the event is
 * dropped without effect. handle and dispatch forward to handleEvent unchanged.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel;
import com.ss.android.ugc.aweme.player.controller.PlayerController;

import java.util.Map;

/**
 * Carries out a voice command on the feed page that received it: moves through the feed, pauses
 * or resumes the player, or acts on the current video (like, follow, comments, auto play).
 * Commands meant for other screens are left alone.
 */
public final class VoiceControlHelper {
    private VoiceControlHelper() {
    }

    public static void handleEvent(VoiceControlEvent event, BaseListFragmentPanel panel) {
        // A null event or panel is ignored rather than thrown on.
        if (event == null || panel == null) {
            return;
        }
        Logger.d("voicecontrol", "feed handles " + event.getType());
        switch (event.getType()) {
            case "next_feed":
                panel.tryPlayNext();
                return;
            case "previous_feed":
                panel.tryPlayPrevious();
                return;
            case "play_feed":
                Map<String, String> params = event.getParams();
                // The index arrives as a string, e.g. "2" reaches tryPlayIndex as 2; a missing map
                // or key does nothing.
                String index = params == null ? null : params.get("index");
                if (index != null) {
                    try {
                        panel.tryPlayIndex(Integer.parseInt(index));
                    } catch (NumberFormatException e) {
                        Logger.d("voicecontrol", "play_feed index is not a number: " + index);
                    }
                }
                return;
            case "pause_play":
                // Pause and resume act on the shared PlayerController, not on the panel.
                PlayerController.INSTANCE.pause(true);
                return;
            case "resume_play":
                PlayerController.INSTANCE.resume(true, true);
                return;
            case "close_comment":
                // close_comment is a static call, so it runs even without a current holder.
                VideoViewHolder.performCloseComment();
                return;
            default:
                break;
        }
        // Reached only for types the first switch left alone.
        VideoViewHolder holder = panel.getCurrentViewHolder();
        if (holder == null) {
            return;
        }
        switch (event.getType()) {
            case "digg":
                holder.performDigg();
                break;
            case "undigg":
                holder.performUnDigg();
                break;
            case "follow":
                holder.performFollow();
                break;
            case "unfollow":
                holder.performUnFollow();
                break;
            case "open_comment":
                holder.performOpenComment();
                break;
            case "auto_play_open":
                holder.performAutoPlayStart();
                break;
            case "auto_play_stop":
                holder.performAutoPlayStop();
                break;
            default:
                break;
        }
    }

    public static void handle(VoiceControlEvent event, BaseListFragmentPanel panel) {
        handleEvent(event, panel);
    }

    public static void dispatch(VoiceControlEvent event, BaseListFragmentPanel panel) {
        handleEvent(event, panel);
    }
}
