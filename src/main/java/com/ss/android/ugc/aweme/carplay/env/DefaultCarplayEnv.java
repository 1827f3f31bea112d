package com.ss.android.ugc.aweme.carplay.env;

import android.content.Context;

/**
 * The environment of a head unit that gives the app no speed signal and no car account: video is
 * never forbidden, and the speed service only records whether it was started.
 */
public final class DefaultCarplayEnv implements CarplayEnv {
    private final SpeedEnv speedEnv = new SpeedEnv();

    @Override
    public AccountEnv getAccountEnv() {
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

    static final class SpeedEnv implements CarplaySpeedEnv {
        volatile boolean started;

        @Override
        public boolean isVideoForbidden(Context context) {
            return false;
        }

        @Override
        public void stopSpeedService(Context context) {
            started = false;
        }

        @Override
        public void startSpeedService(Context context) {
            started = true;
        }
    }
}
