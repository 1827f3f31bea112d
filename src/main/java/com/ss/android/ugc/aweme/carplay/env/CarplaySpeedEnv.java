package com.ss.android.ugc.aweme.carplay.env;

import android.content.Context;

/**
 * Each call takes a Context; start and stop control the speed service.
 */
public interface CarplaySpeedEnv {
    //检查是否限速
    boolean isVideoForbidden(Context context);

    /**
     * stop the speedService
     */
    void stopSpeedService(Context context);

    /**
     * start the speedService
     */
    void startSpeedService(Context context);
}
