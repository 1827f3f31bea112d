/*
 * Forwards a scene name to the security SDK instance for this context and the application's aid;
 * each call fetches the SDK from its factory and reports at once.
 */
package com.ss.android.ugc.aweme.app.astispam;

import android.content.Context;

import com.ss.android.ugc.aweme.BaseAwemeApplication;
import com.ss.sys.ces.out.StcSDKFactory;

/**
 * Hands a scene (e.g. "cold_start") to the security SDK, which reports it.
 */
public final class AntispamApi {
    private static final AntispamApi INSTANCE = new AntispamApi();

    public static AntispamApi getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, String scene) {
        StcSDKFactory.getSDK(context, BaseAwemeApplication.getApplication().getAid()).reportNow(scene);
    }
}
