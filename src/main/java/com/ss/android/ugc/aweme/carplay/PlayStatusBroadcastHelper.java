/*
 * Logs car play status reports, but only while a PlayStatusCallback listener is set.
 * reportPlayStatus returns at once when listener is null. Otherwise it reads the foreground state
 * from CarplayActivityLifeCycle and writes debug log lines. Each MethodTracer enter is closed by
 * an exit with the same id on every path.
 */
package com.ss.android.ugc.aweme.carplay;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.app.CarplayActivityLifeCycle;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class PlayStatusBroadcastHelper {

    /**
     * 播放状态回调，未设置时不上报
     */
    private static PlayStatusCallback listener;

    /**
     * 上报播放状态并输出日志
     *
     * @param isPlaying 是否播放
     */
    public static void reportPlayStatus(Context context, final boolean isPlaying) {
        MethodTracer.enter(13826L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
        // The early return still calls the exit for id 13826, so every enter keeps its matching
        // exit.
        if (listener == null) {
            MethodTracer.exit(13826L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
            return;
        }

        Logger.d("PlayStatusHelper", "report play status : isplaying = " + isPlaying);
        // Foreground is the negation of the static background flag, read once and used only in the
        // second log line.
        final boolean isForeground = !CarplayActivityLifeCycle.isBackground;

        MethodTracer.enter(13827L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
        // Both branches close id 13827 before the outer exit for 13826, so exits run in reverse
        // order of their enters.
        if (listener == null) {
            MethodTracer.exit(13827L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
        } else {
            Logger.d("PlayStatusHelper", "report play status : isplaying = " + isPlaying + " isForeground = " + isForeground);
            MethodTracer.exit(13827L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
        }
        MethodTracer.exit(13826L, "com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper", "reportPlayStatus", false);
    }


    public interface PlayStatusCallback {
    }
}
