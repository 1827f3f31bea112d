/*
 * Static application constants: a numeric app id and strings built from it, an API host and config
 * path, the app name, a download directory, and third-party app ids and keys.
 */
package com.ss.android.ugc.aweme.app.application;

public class ApplicationContasts {
    public static final int AID = 2955;
    /**
     * The decimal text of AID, "2955".
     */
    public static final String SDK_APP_ID = "" + AID;
    /**
     * AID is appended directly to the provider class name, with no separator.
     */
    public static final String AWEME_ACCOUNT = "com.ss.android.common.push.account.AccountProvider" + AID;
    public static final String DOMIN_CONFIG_URL = "/ies/network/aweme/";

    public static final String API_HOST = "api.example";

    public static final String WEIBO_KEY = "YOUR_WEIBO_KEY";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_NAME = "aweme";
    public static final String DOWNLOAD_DIR = "/aweme";

    public static final String MI_PUSH_APPID = "YOUR_MI_PUSH_APP_ID";
    public static final String MI_PUSH_KEY = "YOUR_MI_PUSH_KEY";

    public static final String BUGLY_APP_D = "YOUR_BUGLY_APP_ID";
}
