/*
 * Offers no account or media-control environment, only one speed environment per instance.
 * SpeedEnv reads the setting on demand and, as a ContentObserver on the main looper, reads it
 * again on every change while it is started. Events are posted only between startSpeedService and
 * stopSpeedService, and a second start is harmless because start stops first.
 */
package com.ss.android.ugc.aweme.carplay.env;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ss.android.ugc.aweme.carplay.event.AppExitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The environment of a head unit with no car account. Its speed signal is the system setting
 * "bean_video_security_warning": non-zero while the car is too fast for video. The speed service
 * watches that setting and posts each change as an AppExitEvent.
 */
public final class DefaultCarplayEnv implements CarplayEnv {
    private final SpeedEnv speedEnv = new SpeedEnv();

    @Override
    public AccountEnv getAccountEnv() {
        // Callers get null here, and the same from getMediaControlEnv.
        return null;
    }

    @Override
    public CarPlayEnvironment getMediaControlEnv() {
        return null;
    }

    @Override
    public CarplaySpeedEnv getSpeedEnv() {
        return speedEnv;
    }

    static final class SpeedEnv extends ContentObserver implements CarplaySpeedEnv {
        static final String KEY = "bean_video_security_warning";
        /** The context the speed service watches with; null while it is stopped. */
        private Context watching;

        SpeedEnv() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public boolean isVideoForbidden(Context context) {
            // A missing setting reads as 0, so video is allowed until the setting says otherwise.
            return Settings.System.getInt(context.getContentResolver(), KEY, 0) != 0;
        }

        @Override
        public void stopSpeedService(Context context) {
            if (watching != null) {
                watching.getContentResolver().unregisterContentObserver(this);
                // Clearing watching makes a late onChange post nothing and a second stop do
                // nothing.
                watching = null;
            }
        }

        @Override
        public void startSpeedService(Context context) {
            stopSpeedService(context);
            // The application context is held rather than the caller's, so an activity passed in
            // is not kept alive.
            watching = context.getApplicationContext();
            watching.getContentResolver().registerContentObserver(Settings.System.getUriFor(KEY), false, this);
        }

        @Override
        public void onChange(boolean selfChange) {
            if (watching != null) {
                // The event's flag is the opposite of isVideoForbidden: true when video is
                // allowed.
                EventBus.getDefault().post(new AppExitEvent(0.0F, !isVideoForbidden(watching)));
            }
        }
    }
}
