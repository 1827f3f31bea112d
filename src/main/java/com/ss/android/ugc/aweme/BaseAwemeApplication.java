/*
 * The application object, answering the a_2 interface. The name and feedback-key getters return
 * constants, the version getters return public fields that start unset, and device id, aid and
 * channel are read from AwemeApplication.getInstance() on every call.
 */
package com.ss.android.ugc.aweme;

import android.app.Application;
import android.content.Context;

import com.ss.android.ugc.aweme.app.AwemeApplication;

/**
 * The host application: answers the app-info interface from the version fields that AppLogTask
 * fills, and from AwemeApplication for the rest.
 */
public class BaseAwemeApplication extends Application implements com.ss.android.common.a_2 {
    private static BaseAwemeApplication application;

    /**
     * Public and unset here: until assigned, the string fields read null and the int fields 0.
     */
    public String versionName;
    public int versionCode;
    public int updateVersionCode;
    public int manifestVersionCode;
    public String manifestVersionName;

    public BaseAwemeApplication() {
        // The platform builds the application once per process before onCreate, so getApplication
        // returns this from then on and null only before that.
        application = this;
    }

    public static BaseAwemeApplication getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getStringAppName() {
        return "aweme";
    }

    @Override
    public String getAppName() {
        return "aweme";
    }

    @Override
    public String getFeedbackAppKey() {
        return "aweme-android";
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersion() {
        return versionName;
    }

    @Override
    public String getDeviceId_2() {
        return AwemeApplication.getInstance().getDeviceId_2();
    }

    @Override
    public int getAid() {
        return AwemeApplication.getInstance().getAid();
    }

    @Override
    public int getUpdateVersionCode() {
        return updateVersionCode;
    }

    @Override
    public String getAbVersion() {
        // No A/B data is kept: the A/B string getters answer null and getAbFlag answers 0.
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public String getAbGroup() {
        return null;
    }

    @Override
    public String getTweakedChannel() {
        // The tweaked channel is the plain channel, so both getters always agree.
        return getChannel();
    }

    @Override
    public String getChannel() {
        return AwemeApplication.getInstance().getChannel();
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public int getManifestVersionCode() {
        return manifestVersionCode;
    }

    @Override
    public String getManifestVersion() {
        return manifestVersionName;
    }
}
