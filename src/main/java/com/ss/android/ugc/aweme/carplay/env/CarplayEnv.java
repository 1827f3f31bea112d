package com.ss.android.ugc.aweme.carplay.env;

/**
 * Provides the account, media control and speed environments.
 */
public interface CarplayEnv {

    /**
     * Account environment.
     */
    AccountEnv getAccountEnv();

    /**
     * Media control environment.
     */
    CarPlayEnvironment getMediaControlEnv();

    /**
     * Speed environment.
     */
    CarplaySpeedEnv getSpeedEnv();
}
