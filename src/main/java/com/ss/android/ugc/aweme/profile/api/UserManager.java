/*
 * Keeps the signed-in user's profile as one process-wide User instance, loaded from the AWEME_USER
 * SharedPreferences file when the singleton is built and written back to that file when it
 * changes. Server calls that read or edit the profile, check in or out, or send a registration
 * notice run through TaskExecutor, and each outcome comes back as a Message to a handler. The
 * internal WeakHandler routes the message codes it owns to handleMsg, which merges fresh users,
 * reacts to ban and logout error codes, and completes login. updateCurUser compares a server User
 * with the cached one field by field and saves the whole record only on a change, while the
 * updateCur* methods patch one field and one preference key. Logout goes through the account
 * service, whose refresh callback then clears the cached user, the preferences and the web
 * cookies.
 */
package com.ss.android.ugc.aweme.profile.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.persist.SharedPrefsEditorCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.account.api.AccountRefreshListener;
import com.ss.android.account.api.AccountService;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.AwemeMonitor;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.app.event.LogoutEvent;
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.aweme.base.event.UserBannedEvent;
import com.ss.android.ugc.aweme.base.event.UserLoginEvent;
import com.ss.android.ugc.aweme.base.event.UserUpdateEvent;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogManager;
import com.ss.android.ugc.aweme.profile.model.AvatarUploadResponse;
import com.ss.android.ugc.aweme.profile.model.BindModel;
import com.ss.android.ugc.aweme.profile.model.FollowerDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.web.jsbridge.BridgeMessage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both interfaces call back into this single instance: WeakHandler.IHandler delivers the results
 * of tasks committed with mHandler to handleMsg, and AccountRefreshListener receives the account
 * service's answer after doLogout registers this object.
 */
public class UserManager implements WeakHandler.IHandler, AccountRefreshListener {
    /**
     * The three avatar keys hold UrlModel JSON written by UrlModel.toJsonString, and createUser
     * parses them back with GsonHelper; a null avatar is stored as an empty string.
     */
    public static final String AVATAR_LARGER = "avatar_larger";
    public static final String AVATAR_MEDIUM = "avatar_medium";
    public static final String AVATAR_THUMB = "avatar_thumb";
    public static final String BIRTHDAY = "birthday";
    public static final String NICKNAME = "nickname";
    /**
     * The key behind USER_ID is unique_id, which holds the value of getUniqueId, not the numeric
     * uid that is stored under UID.
     */
    public static final String USER_ID = "unique_id";
    /**
     * isOldUser compares getCreateTime directly with this value, so both must use the same unit; a
     * create time at or above it counts as a new user.
     */
    public static final long NEW_USER_DIVIDE_TIME = 1506787200L;
    public static final String AVATAR_URI = "avatar_uri";
    /**
     * UID and WEIBO_UID are the same string, so a write through either constant changes the same
     * preference entry.
     */
    private static final String UID = "uid";
    private static final String VERIFICATION_TYPE = "verification_type";
    private static final String ENTERPRISE_VERIFY = "enterprise_verify";
    public static final String SCHOOL_NAME = "school_name";
    private static final String ORIGINAL_MUSICIAN = "original_musician";
    private static final String TOTAL_FAVORITE = "total_favorite";
    private static final String COMMERCE_INFO = "commerce_info";
    private static final String COMMERCE_USER_LEVEL = "commerce_user_level";
    private static final String SYNC_TOUTIAO = "sync_to_toutiao";
    /**
     * update() callers pass these codes as literal numbers (nickname 0, gender 1, signature 2,
     * birthday 3, avatar 4, allow status 5); the results go to the caller's handler and handleMsg
     * never acts on them.
     */
    public static final int MESSAGE_NICKNAME_UPDATE = 0;
    public static final int MESSAGE_GENDER_UPDATE = 1;
    public static final int MESSAGE_SIGNATURE_UPDATE = 2;
    public static final int MESSAGE_BIRTHDAY_UPDATE = 3;
    public static final int MESSAGE_AVATAR_UPDATE = 4;
    public static final int MESSAGE_ALLOW_STATUS_UPDATE = 5;
    /**
     * SCHOOL and SCHOOL_NAME hold the same key; saveUser writes through SCHOOL and createUser
     * reads through SCHOOL_NAME, so the school name only survives a restart while the two strings
     * stay equal.
     */
    public static final String SCHOOL = "school_name";
    public static final String WITH_COMMERCE_ENTRY = "with_commerce_enty";
    /**
     * Codes 111 to 120 are passed as the message what to TaskExecutor.commit; handleMsg acts only
     * on 112, 113, 114, 115 and 117, and every other code is handled by whichever caller handler
     * received it.
     */
    public static final int MESSAGE_UPLOAD_AVATAR = 111;
    public static final int MESSAGE_USER = 112;
    public static final int MESSAGE_CHECK_IN = 113;
    private static final int MESSAGE_REGISTER_NOTICE = 114;
    private static final int MESSAGE_UPLOAD_CONTACTS = 115;
    public static final int MESSAGE_USER_ID_UPDATE = 116;
    public static final int MESSAGE_LOGIN_USER = 117;
    public static final int MESSAGE_USER_RECOMMEND_NEW_FRIENDS = 118;
    public static final int MESSAGE_WEIBO_BIND_STATUS_UPDATE = 119;
    public static final int MESSAGE_QUERY_WEIBO_INFO = 120;
    public static final String CITY = "city";
    public static final String SCHOOL_TYPE = "school_type";
    public static final String STAR = "star";
    private static final String REGISTER_STATUS = "register_status";
    private static final String THIRD_NAME = "third_name";
    private static final String HIDE_SEARCH = "hide_search";
    private static final String HIDE_LOCATION = "hide_loction";
    public static final String CREATE_TIME = "create_time";
    private static final String BIND_PHONE = "bind_phone";
    private static final String FAVORITING_COUNT = "favoriting_count";
    private static final String FOLLOWING_COUNT = "following_count";
    private static final String FANS_COUNT = "fans_count";
    private static final String FOLLOWERS_DETAIL = "followers_detail";
    public static final String STORY_COUNT = "story_count";
    private static final String FOLLOWER_COUNT = "follower_count";
    private static final String FOLLOW_STATUS = "follow_status";
    private static final String WEIBO_VERIFY = "weibo_verify";
    private static final String CUSTOM_VERIFY = "custom_verify";
    private static final String AWEME_USER = "aweme_user";
    private static final String AWEME_COUNT = "aweme_count";
    /**
     * The login flag is written both by saveLoginInfo and by saveUser, and it is read in
     * createUser when the singleton is built.
     */
    private static final String IS_USER_LOGIN = "is_user_login";
    private static final String IS_VERIFIED = "is_verified";
    public static final String VERIFY_STATUS = "live_verify_status";
    public static final String AUTHORITY_STATUS = "authority_status";
    private static final String USER_BANNED = "user_banned";
    public static final String WEIBO_WEB_URL = "weibo_url";
    private static final String USER_BANNED_PROMPT = "user_banned_prompt";
    public static final String WEIBO_NICKNAME = "weibo_name";
    public static final String WEIBO_UID = "uid";
    public static final String WEIBO_BIND_STATUS = "is_binded_weibo";
    public static final String WEIBO_APP_SCHEMA = "weibo_schema";
    public static final String WEIBO_ACCESS_TOKEN = "access_token";
    public static final String POD_ID = "poi_id";
    public static final String SHARE_INFO = "share_info";
    public static final String SHARE_QR = "share_qr";
    private static final String SHOW_RECOMMEND = "show_recommend";
    private static final String AWEME_ID = "aweme_id";
    public static final String GENDER = "gender";
    public static final String SIGNATURE = "signature";
    private static final String ALLOW_STATUS = "allow_status";
    /**
     * The lazily created singleton returned by inst(); every caller shares its mCurUser and flags.
     */
    private static UserManager mUserManager;
    /**
     * 180 * 1000 milliseconds is three minutes; shouldRefresh compares against the literal
     * 180000L, which is the same value.
     */
    private static final long REFRESH_DURATION = 180 * 1000;
    /**
     * Mirrors IS_USER_LOGIN in preferences; setLogin and clearUser change it, and logout returns
     * early while it is false.
     */
    private boolean mIsLogin;
    /**
     * Tasks committed with this handler (queryUser, loginQueryUser, checkIn, registerNotice)
     * deliver their outcome to handleMsg on the main looper, so the merge and logout logic there
     * runs on the main thread.
     */
    private WeakHandler mHandler;
    /**
     * The single User handed out by getCurUser; updateCurUser and the updateCur* methods mutate it
     * in place, so any caller holding the reference sees later changes, while setCurUser replaces
     * it outright.
     */
    private User mCurUser;
    /**
     * Stays false until fresh server data has been merged in this process; while it is false,
     * shouldRefresh always returns true.
     */
    private boolean mIsUpdated;
    /**
     * Set through userDataOutdate to force a refresh; setCurUser, updateCurUser, createUser and
     * resetUser clear it.
     */
    private boolean mIsOutOfDate;
    /**
     * Holds a System.currentTimeMillis() time stamp, or -1 when no leave time is recorded; -1
     * turns off the time check in shouldRefresh.
     */
    private long mLeaveTime;

    /**
     * Restored from preferences on construction but written back only by setBanned; handleMsg,
     * queryUserSync and logout change it in memory only.
     */
    private boolean isBanned;
    private String mBannedPrompt;
    /**
     * add and remove are synchronized on this instance, and onUserLoginSuccess iterates over a
     * copy of the list.
     */
    private List<OnUserLoginSuccessListener> listenerList;

    /**
     * Called from queryUserSync with the user returned by the server, before that user is merged
     * into mCurUser.
     */
    public interface OnUserLoginSuccessListener {
        void onLoginSuccess(User user);
    }

    /**
     * Double-checked creation under the class lock means concurrent first calls build one
     * instance; the first call reads preferences through GlobalContext, so the application context
     * must already be set.
     */
    public static UserManager inst() {
        MethodTracer.enter(31074L, "com.ss.android.ugc.aweme.profile.api.UserManager", "inst", false);
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                try {
                    if (mUserManager == null) {
                        mUserManager = new UserManager();
                    }
                } catch (Throwable e) {
                    // Exits the tracer before rethrowing so each enter stays paired with an exit
                    // on the failing path as well.
                    MethodTracer.exit(31074L, "com.ss.android.ugc.aweme.profile.api.UserManager", "inst", false);
                    throw e;
                }
            }
        }
        UserManager localUserManager = mUserManager;
        MethodTracer.exit(31074L, "com.ss.android.ugc.aweme.profile.api.UserManager", "inst", false);
        return localUserManager;
    }

    /**
     * The listener list and handler are created before createUser, which reads every stored field
     * and may start an avatar prefetch.
     */
    private UserManager() {
        MethodTracer.enter(31042L, "com.ss.android.ugc.aweme.profile.api.UserManager", "<init>", false);
        listenerList = new ArrayList<>();
        // Bound to the main looper, so results delivered to this handler reach handleMsg on the UI
        // thread whatever thread the task ran on.
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        createUser();
        MethodTracer.exit(31042L, "com.ss.android.ugc.aweme.profile.api.UserManager", "<init>", false);
    }

    /**
     * Resets the flags and the in-memory user, then empties the whole preferences file; the
     * in-memory isBanned and mBannedPrompt stay as they are, and logout resets isBanned itself
     * afterwards.
     */
    public void clearUser() {
        MethodTracer.enter(31105L, "com.ss.android.ugc.aweme.profile.api.UserManager", "clearUser", false);
        mIsUpdated = false;
        mIsLogin = false;
        resetUser();
        SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        // clear() drops every key in the file, including IS_USER_LOGIN and USER_BANNED, so the
        // next construction falls back to the defaults in createUser.
        localEditor.clear();
        localEditor.apply();
        MethodTracer.exit(31105L, "com.ss.android.ugc.aweme.profile.api.UserManager", "clearUser", false);
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setLogin(boolean paramBoolean) {
        MethodTracer.enter(31117L, "com.ss.android.ugc.aweme.profile.api.UserManager", "setLogin", false);
        mIsLogin = paramBoolean;
        saveLoginInfo();
        MethodTracer.exit(31117L, "com.ss.android.ugc.aweme.profile.api.UserManager", "setLogin", false);
    }

    /**
     * Checks only for null: an empty string counts as present, so a user whose nickname is "" but
     * whose other listed fields are non-null is not reported as empty.
     */
    public boolean isUserEmpty(User paramUser) {
        MethodTracer.enter(31155L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isUserEmpty", false);
        boolean bool = false;
        if ((paramUser == null) || (paramUser.getUid() == null) || (paramUser.getAvatarLarger() == null) || (paramUser.getAvatarMedium() == null) || (paramUser.getAvatarThumb() == null) || (paramUser.getShortId() == null) || (paramUser.getBirthday() == null) || (paramUser.getNickname() == null) || (paramUser.getSignature() == null)) {
            bool = true;
        }
        MethodTracer.exit(31155L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isUserEmpty", false);
        return bool;
    }

    /**
     * Builds mCurUser from preferences, using a default for every missing key, for example allow
     * status 1, verify status -1, counts 0 and empty strings for text fields.
     */
    private void createUser() {
        MethodTracer.enter(31619L, "com.ss.android.ugc.aweme.profile.api.UserManager", "createUser", false);
        mIsUpdated = false;
        mIsOutOfDate = false;
        mLeaveTime = -1L;
        Context localContext = GlobalContext.getContext();
        SharedPreferences localSharedPreferences = localContext.getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE);
        // The login flag is restored separately from the profile fields, so isLogin reflects the
        // last stored state even when the profile is blank.
        mIsLogin = localSharedPreferences.getBoolean(IS_USER_LOGIN, false);
        mCurUser = new User();
        mCurUser.setUid(localSharedPreferences.getString(UID, ""));
        mCurUser.setShortId(localSharedPreferences.getString(AWEME_ID, ""));
        mCurUser.setNickname(localSharedPreferences.getString(NICKNAME, ""));
        mCurUser.setGender(localSharedPreferences.getInt(GENDER, 0));
        mCurUser.setSignature(localSharedPreferences.getString(SIGNATURE, ""));
        mCurUser.setVerified(localSharedPreferences.getBoolean(IS_VERIFIED, false));
        mCurUser.setFollowStatus(localSharedPreferences.getInt(FOLLOW_STATUS, 0));
        mCurUser.setAwemeCount(localSharedPreferences.getInt(AWEME_COUNT, 0));
        mCurUser.setFollowingCount(localSharedPreferences.getInt(FOLLOWING_COUNT, 0));
        mCurUser.setFollowerCount(localSharedPreferences.getInt(FOLLOWER_COUNT, 0));
        // Read as an int; saveUser's last write to this key is a putInt, so the stored type
        // matches.
        mCurUser.setTotalFavorited(localSharedPreferences.getInt(TOTAL_FAVORITE, 0));
        mCurUser.setBirthday(localSharedPreferences.getString(BIRTHDAY, "1995-01-01"));
        mCurUser.setFavoritingCount(localSharedPreferences.getInt(FAVORITING_COUNT, 0));
        mCurUser.setAllowStatus(localSharedPreferences.getInt(ALLOW_STATUS, 1));
        mCurUser.setRegisterStatus(localSharedPreferences.getInt(REGISTER_STATUS, 0));
        mCurUser.setThirdName(localSharedPreferences.getString(THIRD_NAME, ""));
        mCurUser.setHideSearch(localSharedPreferences.getBoolean(HIDE_SEARCH, false));
        mCurUser.setWeiboVerify(localSharedPreferences.getString(WEIBO_VERIFY, ""));
        mCurUser.setCustomVerify(localSharedPreferences.getString(CUSTOM_VERIFY, ""));
        mCurUser.setUniqueId(localSharedPreferences.getString(USER_ID, ""));
        mCurUser.setBindPhone(localSharedPreferences.getString(BIND_PHONE, ""));
        mCurUser.setCreateTime(localSharedPreferences.getLong(CREATE_TIME, 0L));
        // The ban flag and its prompt live on this manager rather than on the User and are
        // restored beside it.
        isBanned = localSharedPreferences.getBoolean(USER_BANNED, false);
        mCurUser.setNeedRecommend(localSharedPreferences.getBoolean(SHOW_RECOMMEND, false));
        mBannedPrompt = localSharedPreferences.getString(USER_BANNED_PROMPT, "");
        mCurUser.setWeiboNickname(localSharedPreferences.getString(WEIBO_NICKNAME, ""));
        mCurUser.setBindedWeibo(localSharedPreferences.getBoolean(WEIBO_BIND_STATUS, false));
        mCurUser.setWeiboUrl(localSharedPreferences.getString(WEIBO_WEB_URL, ""));
        mCurUser.setWeiboSchema(localSharedPreferences.getString(WEIBO_APP_SCHEMA, ""));
        mCurUser.setSchoolName(localSharedPreferences.getString(SCHOOL_NAME, ""));
        // verifyStatus is a public field on User; -1 is returned when the value was never saved,
        // while getVerifyStatus reports 0 only when there is no user at all.
        mCurUser.verifyStatus = localSharedPreferences.getInt(VERIFY_STATUS, -1);
        mCurUser.setAuthorityStatus(localSharedPreferences.getLong(AUTHORITY_STATUS, 0L));
        mCurUser.setWithCommerceEntry(localSharedPreferences.getBoolean(WITH_COMMERCE_ENTRY, false));
        mCurUser.setVerificationType(localSharedPreferences.getInt(VERIFICATION_TYPE, 0));
        mCurUser.setEnterpriseVerifyReason(localSharedPreferences.getString(ENTERPRISE_VERIFY, ""));
        mCurUser.setCommerceUserLevel(localSharedPreferences.getInt(COMMERCE_USER_LEVEL, 0));
        // Avatar parsing is isolated in this try block so that a malformed stored value cannot
        // stop construction; any fields set before the throw remain on the user.
        try {
            mCurUser.setAvatarThumb(GsonHelper.fromJson(localSharedPreferences.getString(AVATAR_THUMB, ""), UrlModel.class));
            mCurUser.setAvatarMedium(GsonHelper.fromJson(localSharedPreferences.getString(AVATAR_MEDIUM, ""), UrlModel.class));
            mCurUser.setAvatarLarger(GsonHelper.fromJson(localSharedPreferences.getString(AVATAR_LARGER, ""), UrlModel.class));
            UrlModel localUrlModel = mCurUser.getAvatarMedium();
            // The prefetch runs only when Fresco is initialized and uses the first URL of the
            // medium avatar; a null URL list is parsed as an empty Uri.
            if (localUrlModel != null && Fresco.hasBeenInitialized()) {
                Uri uri = Uri.parse(localUrlModel.getUrlList() == null ? "" : localUrlModel.getUrlList().get(0));
                // Warms Fresco's bitmap cache with the stored avatar so that it can be shown
                // without waiting for the network.
                Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), this);
            }
        } catch (Exception e) {
            MethodTracer.onException(31619L, "com.ss.android.ugc.aweme.profile.api.UserManager", "createUser", false);
            // On a parse failure the avatar keys and SHARE_INFO are overwritten with empty
            // strings, so the next start does not read the same bad values again.
            SharedPreferences.Editor localEditor = localContext.getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
            localEditor.putString(SHARE_INFO, "");
            localEditor.putString(AVATAR_LARGER, "");
            localEditor.putString(AVATAR_THUMB, "");
            localEditor.putString(AVATAR_MEDIUM, "");
            SharedPrefsEditorCompat.apply(localEditor);
            e.printStackTrace();
        }
        // Load the medium avatar again once the image pipeline is ready.
        try {
            if (Fresco.hasBeenInitialized()) {
                UrlModel localUrlModel = mCurUser.getAvatarMedium();
                if (localUrlModel != null) {
                    Uri uri = Uri.parse(localUrlModel.getUrlList() == null ? "" : localUrlModel.getUrlList().get(0));
                    Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), this);
                }
            }
        } catch (Exception e2) {
            MethodTracer.onException(31619L, "com.ss.android.ugc.aweme.profile.api.UserManager", "createUser", false);
            e2.printStackTrace();
        }
        MethodTracer.exit(31619L, "com.ss.android.ugc.aweme.profile.api.UserManager", "createUser", false);
    }

    /**
     * Blanks the existing mCurUser in place and does not touch preferences (clearUser does that);
     * because the instance is kept, references held elsewhere see the empty values.
     */
    private void resetUser() {
        MethodTracer.enter(31836L, "com.ss.android.ugc.aweme.profile.api.UserManager", "resetUser", false);
        mIsUpdated = false;
        mIsOutOfDate = false;
        mLeaveTime = -1L;
        mCurUser.setUid("");
        mCurUser.setShortId("");
        mCurUser.setNickname("");
        mCurUser.setGender(0);
        mCurUser.setSignature("");
        mCurUser.setAvatarLarger(null);
        mCurUser.setAvatarThumb(null);
        mCurUser.setAvatarMedium(null);
        mCurUser.setVerified(false);
        mCurUser.setFollowStatus(0);
        mCurUser.setAwemeCount(0);
        mCurUser.setFollowingCount(0);
        mCurUser.setFollowerCount(0);
        mCurUser.setTotalFavorited(0L);
        mCurUser.setFavoritingCount(0);
        mCurUser.setBirthday("");
        mCurUser.setRegisterStatus(0);
        mCurUser.setAllowStatus(1);
        mCurUser.setThirdName("");
        mCurUser.setHideSearch(false);
        mCurUser.setWeiboVerify("");
        mCurUser.setCustomVerify("");
        mCurUser.setUniqueId("");
        mCurUser.setCommerceUserLevel(0);
        mCurUser.setBindPhone("");
        mCurUser.setCreateTime(0L);
        mCurUser.setBindedWeibo(false);
        mCurUser.setWeiboNickname("");
        mCurUser.setWeiboUrl("");
        mCurUser.setWeiboSchema("");
        mCurUser.setSchoolName("");
        mCurUser.setAuthorityStatus(0L);
        mCurUser.setWithCommerceEntry(false);
        mCurUser.setVerificationType(0);
        mCurUser.setEnterpriseVerifyReason("");
        mCurUser.setFansCount(0);
        mCurUser.setFollowerDetailList(null);
        // Also resets the cached has-entered-bind-phone flag so that the next account starts
        // without it.
        SharePrefCache.inst().getHasEnterBindPhone().setCache(Boolean.valueOf(false));
        MethodTracer.exit(31836L, "com.ss.android.ugc.aweme.profile.api.UserManager", "resetUser", false);
    }

    /**
     * Writes only the login flag, so setLogin can change it without rewriting or announcing the
     * whole profile.
     */
    public void saveLoginInfo() {
        MethodTracer.enter(31863L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveLoginInfo", false);
        Context localContext = GlobalContext.getContext();
        SharedPreferences.Editor localEditor = localContext.getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(IS_USER_LOGIN, mIsLogin);
        SharedPrefsEditorCompat.apply(localEditor);
        MethodTracer.exit(31863L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveLoginInfo", false);
    }

    /**
     * Writes the whole record through one editor and then posts UserUpdateEvent carrying the
     * shared instance; with no user it writes nothing and posts no event.
     */
    private void saveUser() {
        MethodTracer.enter(32392L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
        if (mCurUser == null) {
            MethodTracer.exit(32392L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
            return;
        }
        Context localContext = GlobalContext.getContext();
        SharedPreferences.Editor localEditor = localContext.getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(IS_USER_LOGIN, mIsLogin);
        localEditor.putString(UID, mCurUser.getUid());
        localEditor.putString(AWEME_ID, mCurUser.getShortId());
        localEditor.putString(NICKNAME, mCurUser.getNickname());
        localEditor.putInt(GENDER, mCurUser.getGender());
        localEditor.putString(SIGNATURE, mCurUser.getSignature());
        String str;
        // A missing avatar is stored as an empty string, which is what createUser later hands to
        // GsonHelper for that key.
        if (mCurUser.getAvatarThumb() == null) {
            str = "";
        } else {
            str = UrlModel.toJsonString(mCurUser.getAvatarThumb());
        }
        localEditor.putString(AVATAR_THUMB, str);
        localEditor.putString(AVATAR_MEDIUM, mCurUser.getAvatarMedium() == null ? "" : UrlModel.toJsonString(mCurUser.getAvatarMedium()));
        localEditor.putString(AVATAR_LARGER, mCurUser.getAvatarLarger() == null ? "" : UrlModel.toJsonString(mCurUser.getAvatarLarger()));
        localEditor.putBoolean(IS_VERIFIED, mCurUser.isVerified());
        localEditor.putInt(COMMERCE_USER_LEVEL, mCurUser.getCommerceUserLevel());
        localEditor.putInt(VERIFICATION_TYPE, mCurUser.getVerificationType());
        localEditor.putString(ENTERPRISE_VERIFY, mCurUser.getEnterpriseVerifyReason());
        localEditor.putInt(FOLLOW_STATUS, mCurUser.getFollowStatus());
        localEditor.putInt(AWEME_COUNT, mCurUser.getAwemeCount());
        localEditor.putInt(FOLLOWING_COUNT, mCurUser.getFollowingCount());
        localEditor.putInt(FOLLOWER_COUNT, mCurUser.getFollowerCount());
        localEditor.putInt(STORY_COUNT, mCurUser.getStoryCount());
        localEditor.putLong(TOTAL_FAVORITE, mCurUser.getTotalFavorited());
        // Within one editor the later put wins, so TOTAL_FAVORITE ends up stored as an int;
        // keeping this line after the putLong matters, because createUser reads the key with
        // getInt.
        localEditor.putInt(TOTAL_FAVORITE, (int) mCurUser.getTotalFavorited());
        localEditor.putInt(FAVORITING_COUNT, mCurUser.getFavoritingCount());
        localEditor.putString(BIRTHDAY, mCurUser.getBirthday());
        localEditor.putInt(ALLOW_STATUS, mCurUser.getAllowStatus());
        localEditor.putInt(REGISTER_STATUS, mCurUser.getRegisterStatus());
        localEditor.putString(THIRD_NAME, mCurUser.getThirdName());
        localEditor.putBoolean(HIDE_SEARCH, mCurUser.isHideSearch());
        localEditor.putBoolean(HIDE_LOCATION, mCurUser.isHideCity());
        localEditor.putInt(STAR, mCurUser.getConstellation());
        localEditor.putString(CITY, mCurUser.getCity());
        localEditor.putString(WEIBO_VERIFY, mCurUser.getWeiboVerify());
        localEditor.putString(CUSTOM_VERIFY, mCurUser.getCustomVerify());
        localEditor.putString(USER_ID, mCurUser.getUniqueId());
        localEditor.putLong(CREATE_TIME, mCurUser.getCreateTime());
        localEditor.putString(BIND_PHONE, mCurUser.getBindPhone());
        localEditor.putBoolean(SHOW_RECOMMEND, mCurUser.isNeedRecommend());
        localEditor.putBoolean(WEIBO_BIND_STATUS, mCurUser.isBindedWeibo());
        localEditor.putString(WEIBO_NICKNAME, mCurUser.getWeiboNickname());
        localEditor.putString(WEIBO_WEB_URL, mCurUser.getWeiboUrl());
        localEditor.putString(WEIBO_APP_SCHEMA, mCurUser.getWeiboSchema());
        localEditor.putInt(VERIFY_STATUS, mCurUser.verifyStatus);
        localEditor.putLong(AUTHORITY_STATUS, mCurUser.getAuthorityStatus());
        localEditor.putString(SCHOOL, mCurUser.getSchoolName());
        localEditor.putBoolean(WITH_COMMERCE_ENTRY, mCurUser.isWithCommerceEntry());
        localEditor.putInt(FANS_COUNT, mCurUser.getFansCount());
        // The follower detail list is serialized with the shared GsonHolder Gson and stored as an
        // empty string when it is null.
        if (mCurUser.getFollowerDetailList() != null) {
            str = GsonHolder.gson.toJson(mCurUser.getFollowerDetailList());
        } else {
            str = "";
        }
        localEditor.putString(FOLLOWERS_DETAIL, str);
        // The boolean sync flag is stored as the int 1 or 0.
        localEditor.putInt(SYNC_TOUTIAO, mCurUser.getIsSyncToutiao() ? 1 : 0);
        SharedPrefsEditorCompat.apply(localEditor);
        // Only this full save posts UserUpdateEvent; the single-key saveUser overloads and
        // updateCurAvatar change preferences without posting it.
        EventBus.getDefault().post(new UserUpdateEvent(mCurUser));
        MethodTracer.exit(32392L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
    }

    /**
     * Writes one int entry under the given key; it posts no event, and the null check on mCurUser
     * skips the write even though the value does not come from the user.
     */
    private void saveUser(String paramString, int paramInt) {
        MethodTracer.enter(32423L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
        if (mCurUser == null) {
            MethodTracer.exit(32423L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
            return;
        }
        SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putInt(paramString, paramInt);
        SharedPrefsEditorCompat.apply(localEditor);
        MethodTracer.exit(32423L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
    }

    /**
     * Writes one string entry under the given key, with the same null guard and no event as the
     * int overload.
     */
    private void saveUser(String paramString1, String paramString2) {
        MethodTracer.enter(32451L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
        if (mCurUser == null) {
            MethodTracer.exit(32451L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
            return;
        }
        SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putString(paramString1, paramString2);
        SharedPrefsEditorCompat.apply(localEditor);
        MethodTracer.exit(32451L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
    }

    /**
     * Writes one boolean entry under the given key, with the same null guard and no event as the
     * other single-key overloads.
     */
    private void saveUser(String paramString, boolean paramBoolean) {
        MethodTracer.enter(32483L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
        if (mCurUser == null) {
            MethodTracer.exit(32483L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
            return;
        }
        SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(paramString, paramBoolean);
        SharedPrefsEditorCompat.apply(localEditor);
        MethodTracer.exit(32483L, "com.ss.android.ugc.aweme.profile.api.UserManager", "saveUser", false);
    }

    /**
     * Sends the birthday to the server on a background task; the caller's handler receives the
     * returned User with code 3, and the local cache is not changed here.
     */
    public void updateBirthday(Handler paramHandler, String paramString) {
        update(paramHandler, BIRTHDAY, paramString, 3);
    }

    /**
     * Sends the nickname to the server and reports back with code 0; updateCurNickname is the
     * local counterpart.
     */
    public void updateNickName(Handler paramHandler, String paramString) {
        update(paramHandler, NICKNAME, paramString, 0);
    }

    /**
     * Sends the signature as text and reports back to the caller's handler with code 2.
     */
    public void updateSignature(Handler paramHandler, String paramString) {
        MethodTracer.enter(32508L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateSignature", false);
        update(paramHandler, SIGNATURE, String.valueOf(paramString), 2);
        MethodTracer.exit(32508L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateSignature", false);
    }

    /**
     * Sends the gender as its decimal string (2 becomes "2") and reports back with code 1.
     */
    public void updateGender(Handler paramHandler, int paramInt) {
        MethodTracer.enter(32516L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateGender", false);
        update(paramHandler, GENDER, String.valueOf(paramInt), 1);
        MethodTracer.exit(32516L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateGender", false);
    }

    /**
     * Posts the new unique id through UserApi.updateUserInfo under the unique_id key; the caller's
     * handler receives the User or the exception with code 116, and updateCurUserId is what writes
     * the value locally.
     */
    public void updateId(Handler paramHandler, String paramString) {
        MethodTracer.enter(32528L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateId", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public User call() throws Exception {
                MethodTracer.enter(31048L, "com.ss.android.ugc.aweme.profile.api.UserManager$1", "call", false);
                User user = UserApi.updateUserInfo(USER_ID, paramString);
                MethodTracer.exit(31048L, "com.ss.android.ugc.aweme.profile.api.UserManager$1", "call", false);
                return user;
            }
        }, 116);
        MethodTracer.exit(32528L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateId", false);
    }

    /**
     * Sends the key avatar_uri with the given value and reports back with code 4; no local avatar
     * field changes here.
     */
    public void updateAvatarUri(Handler paramHandler, String paramString) {
        update(paramHandler, AVATAR_URI, paramString, 4);
    }

    /**
     * The boolean is sent as "1" or "0", and the result arrives at the caller's handler with code
     * 119.
     */
    public void syncWeiboBindStatus(Handler paramHandler, boolean paramBoolean) {
        MethodTracer.enter(32550L, "com.ss.android.ugc.aweme.profile.api.UserManager", "syncWeiboBindStatus", false);
        update(paramHandler, WEIBO_BIND_STATUS, String.valueOf(paramBoolean ? 1 : 0), 119);
        MethodTracer.exit(32550L, "com.ss.android.ugc.aweme.profile.api.UserManager", "syncWeiboBindStatus", false);
    }

    /**
     * Sends the allow status as a decimal string with code 5; updateCurAllowStatus changes the
     * cached value.
     */
    public void updateAllowStatus(Handler paramHandler, int paramInt) {
        MethodTracer.enter(32561L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateAllowStatus", false);
        update(paramHandler, ALLOW_STATUS, String.valueOf(paramInt), 5);
        MethodTracer.exit(32561L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateAllowStatus", false);
    }

    /**
     * Sends several profile fields in one POST: the uid goes first, then each map entry in the
     * map's iteration order, and the "user" object of the response is parsed into a User that
     * reaches the caller's handler with code 112.
     */
    public void updateUserInfo(Handler paramHandler, final Map<String, String> paramMap) {
        MethodTracer.enter(32569L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateUserInfo", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public User call() throws Exception {
                MethodTracer.enter(31056L, "com.ss.android.ugc.aweme.profile.api.UserManager$2", "call", false);
                MethodTracer.enter(31129L, "com.ss.android.ugc.aweme.profile.api.UserApi", "updateUserInfo", false);
                List<NameValuePair> params = new ArrayList<>();
                // The uid comes from getCurUserId, so the account service id is sent when the
                // cached uid is still empty.
                params.add(new NameValuePair("uid", UserManager.inst().getCurUserId()));
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    params.add(new NameValuePair(entry.getKey(), entry.getValue()));
                }
                User localUser = Api.executePostJSONObject("https://api.example/v1/commit/user/", params, User.class, "user");
                MethodTracer.exit(31129L, "com.ss.android.ugc.aweme.profile.api.UserApi", "updateUserInfo", false);
                MethodTracer.exit(31056L, "com.ss.android.ugc.aweme.profile.api.UserManager$2", "call", false);
                return localUser;
            }
        }, 112);
        MethodTracer.exit(32569L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateUserInfo", false);
    }

    /**
     * Shared by the single-field editors: runs UserApi.updateUserInfo with one key and value off
     * the main thread and delivers the result or the exception to the handler with the given code;
     * nothing here writes mCurUser.
     */
    private void update(Handler paramHandler, final String paramString1, final String paramString2, int paramInt) {
        MethodTracer.enter(32584L, "com.ss.android.ugc.aweme.profile.api.UserManager", "update", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public User call() throws Exception {
                MethodTracer.enter(31049L, "com.ss.android.ugc.aweme.profile.api.UserManager$3", "call", false);
                User localUser = UserApi.updateUserInfo(paramString1, paramString2);
                MethodTracer.exit(31049L, "com.ss.android.ugc.aweme.profile.api.UserManager$3", "call", false);
                return localUser;
            }
        }, paramInt);
        MethodTracer.exit(32584L, "com.ss.android.ugc.aweme.profile.api.UserManager", "update", false);
    }

    /**
     * Fetches the current user with code 112 through mHandler, so handleMsg clears the banned flag
     * and merges the response through updateCurUser.
     */
    public void queryUser() {
        queryUser(mHandler, "https://api.example/v1/user/", 112);
    }

    /**
     * Same request as queryUser() but with code 117, so handleMsg runs queryUserSync: listeners,
     * merge, login flag and login events.
     */
    public void loginQueryUser() {
        queryUser(mHandler, "https://api.example/v1/user/", 117);
    }


    /**
     * Fetches the user with the given id, formatted into the path with %d, and sends it to the
     * given handler with code 112; handleMsg only merges it when that handler is mHandler.
     */
    public void queryUserWithId(Handler paramHandler, long paramLong) {
        MethodTracer.enter(32607L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWithId", false);
        queryUser(paramHandler, String.format(Locale.getDefault(), "https://api.example/v1/user/%d/", new Object[]{Long.valueOf(paramLong)}), 112);
        MethodTracer.exit(32607L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWithId", false);
    }


    /**
     * Every map entry becomes a query parameter on the bind endpoint before the GET runs; the
     * result is a BindModel delivered with code 120, not a User.
     */
    public void queryUserWeiboInfo(Handler paramHandler, Map<String, String> paramMap) {
        MethodTracer.enter(32637L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWeiboInfo", false);
        UrlBuilder localUrlBuilder = new UrlBuilder("https://api.example/v1/weibo/bind/");
        Iterator localIterator = paramMap.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            localUrlBuilder.addParam((String) localEntry.getKey(), (String) localEntry.getValue());
        }
        queryUserWeiboInfo(paramHandler, localUrlBuilder.toString(), 120);
        MethodTracer.exit(32637L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWeiboInfo", false);
    }

    //查询微博绑定状态
    private void queryUserWeiboInfo(Handler paramHandler, final String paramString, int paramInt) {
        // Runs the GET off the main thread and parses the response into a BindModel; the outcome
        // reaches the given handler with the given code.
        MethodTracer.enter(32644L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWeiboInfo", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public BindModel call() throws Exception {
                MethodTracer.enter(31062L, "com.ss.android.ugc.aweme.profile.api.UserManager$4", "call", false);
                MethodTracer.enter(31148L, "com.ss.android.ugc.aweme.profile.api.UserApi", "queryWeiboBind", false);
                BindModel bindModel = Api.executeGetJSONObject(paramString, BindModel.class, null);
                MethodTracer.exit(31148L, "com.ss.android.ugc.aweme.profile.api.UserApi", "queryWeiboBind", false);
                MethodTracer.exit(31062L, "com.ss.android.ugc.aweme.profile.api.UserManager$4", "call", false);
                return bindModel;
            }
        }, paramInt);
        MethodTracer.exit(32644L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserWeiboInfo", false);
    }

    /**
     * Same endpoint and code as queryUser(), but the result goes to the caller's handler, so the
     * cache is not merged unless that handler does it.
     */
    public void queryUser(Handler paramHandler) {
        queryUser(paramHandler, "https://api.example/v1/user/", 112);
    }

    /**
     * Shared by every user query: UserApi.queryUser runs on TaskExecutor and the User, or the
     * exception it throws, is delivered to the handler with the given code.
     */
    private void queryUser(Handler paramHandler, final String paramString, int paramInt) {
        MethodTracer.enter(32653L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUser", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public User call() throws Exception {
                MethodTracer.enter(31043L, "com.ss.android.ugc.aweme.profile.api.UserManager$5", "call", false);
                User localUser = UserApi.queryUser(paramString);
                MethodTracer.exit(31043L, "com.ss.android.ugc.aweme.profile.api.UserManager$5", "call", false);
                return localUser;
            }
        }, paramInt);
        MethodTracer.exit(32653L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUser", false);
    }

    /**
     * Passes the three arguments unchanged to Api.executePostFile and parses the "data" object of
     * the response as an AvatarUploadResponse; the caller's handler receives it with code 111, and
     * updateCurAvatar is what changes the cached avatars.
     */
    public void uploadAvatar(Handler paramHandler, final String paramString1, final int paramInt, final String paramString2) {
        MethodTracer.enter(32661L, "com.ss.android.ugc.aweme.profile.api.UserManager", "uploadAvatar", false);
        TaskExecutor.getInstance().commit(paramHandler, new Callable() {
            @Override
            public Object call() throws Exception {
                MethodTracer.enter(31076L, "com.ss.android.ugc.aweme.profile.api.UserManager$6", "call", false);
                MethodTracer.enter(6896L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFileSONObject", false);
                Object localObject;
                if (String.class.equals(AvatarUploadResponse.class)) {
                    localObject = Api.executePostFile(paramString1, paramInt, paramString2, Api.StringParser.INSTANCE, "data");
                    MethodTracer.exit(6896L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFileSONObject", false);
                } else {
                    localObject = Api.executePostFile(paramString1, paramInt, paramString2, new Api.JSONObjectDataParser<>(AvatarUploadResponse.class), "data");
                    MethodTracer.exit(6896L, "com.ss.android.ugc.aweme.app.api.Api", "executePostFileSONObject", false);
                }
                MethodTracer.exit(31076L, "com.ss.android.ugc.aweme.profile.api.UserManager$6", "call", false);
                return localObject;
            }
        }, 111);
        MethodTracer.exit(32661L, "com.ss.android.ugc.aweme.profile.api.UserManager", "uploadAvatar", false);
    }

    public void uploadContacts() {

    }


    public void uploadContacts(final Handler paramHandler, int paramInt) {

    }


    /**
     * Returns the shared mutable instance itself; a caller that edits it changes the cache without
     * saving it.
     */
    public User getCurUser() {
        return mCurUser;
    }

    /**
     * Replaces the cached user without comparing fields, marks the data fresh and writes
     * everything through saveUser, which also posts UserUpdateEvent; with null the flags are still
     * set but saveUser writes nothing.
     */
    public void setCurUser(User user) {
        this.mCurUser = user;
        this.mIsUpdated = true;
        this.mIsOutOfDate = false;
        this.mLeaveTime = -1L;
        saveUser();
    }

    /**
     * The flag is computed inverted and then negated: create time 0, the default when nothing is
     * stored, gives 0 >= the divide value false, negated to true, so the user is old; a create
     * time at or above the value gives false; a null user counts as old.
     */
    public boolean isOldUser() {
        MethodTracer.enter(32679L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isOldUser", false);
        boolean bool = false;
        if (this.mCurUser != null) {
            if (this.mCurUser.getCreateTime() >= 1506787200L) {
                bool = true;
            }
            bool = !bool;
            MethodTracer.exit(32679L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isOldUser", false);
            return bool;
        }
        bool = true;
        MethodTracer.exit(32679L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isOldUser", false);
        return bool;

    }

    /**
     * mCurUser is dereferenced without a null check, so it must be set, which the constructor
     * ensures; an empty or null uid falls back to the account service's userId, for example 0
     * becomes "0".
     */
    public String getCurUserId() {
        MethodTracer.enter(32691L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getCurUserId", false);
        String str2;
        if (TextUtils.isEmpty(this.mCurUser.getUid())) {
            str2 = String.valueOf(AccountService.getInstance().userId);
        } else {
            str2 = this.mCurUser.getUid();
        }
        MethodTracer.exit(32691L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getCurUserId", false);
        return str2;
    }

    /**
     * Merges a server user into the cache: each field is compared, copied when it differs, and
     * recorded in bool, and the whole record is saved at the end only if bool is set; a null
     * argument clears the outdated and leave-time flags but returns before mIsUpdated is set.
     */
    public void updateCurUser(User paramUser) {
        MethodTracer.enter(32810L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurUser", false);
        mIsOutOfDate = false;
        mLeaveTime = -1L;
        if (paramUser == null) {
            MethodTracer.exit(32810L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurUser", false);
            return;
        }
        boolean bool = false;
        // With no cached user the argument itself is adopted, so every comparison below compares
        // the object with itself and finds no change, while bool is already true so the save still
        // happens.
        if (mCurUser == null) {
            bool = true;
            mCurUser = paramUser;
        }
        if (mCurUser.getTotalFavorited() != paramUser.getTotalFavorited()) {
            bool = true;
            mCurUser.setTotalFavorited(paramUser.getTotalFavorited());
        }
        if (!TextUtils.equals(mCurUser.getUid(), paramUser.getUid())) {
            bool = true;
            mCurUser.setUid(paramUser.getUid());
        }
        if (!StringUtils.equal(mCurUser.getShortId(), paramUser.getShortId())) {
            bool = true;
            mCurUser.setShortId(paramUser.getShortId());
        }
        if (mCurUser.getFollowingCount() != paramUser.getFollowingCount()) {
            bool = true;
            mCurUser.setFollowingCount(paramUser.getFollowingCount());
        }
        if (mCurUser.getStoryCount() != paramUser.getStoryCount()) {
            bool = true;
            mCurUser.setStoryCount(paramUser.getStoryCount());
        }
        if (mCurUser.getGender() != paramUser.getGender()) {
            bool = true;
            mCurUser.setGender(paramUser.getGender());
        }
        if (!StringUtils.equal(mCurUser.getBirthday(), paramUser.getBirthday())) {
            bool = true;
            mCurUser.setBirthday(paramUser.getBirthday());
        }
        if (!StringUtils.equal(mCurUser.getSignature(), paramUser.getSignature())) {
            bool = true;
            mCurUser.setSignature(paramUser.getSignature());
        }
        if (mCurUser.getFollowerCount() != paramUser.getFollowerCount()) {
            bool = true;
            mCurUser.setFollowerCount(paramUser.getFollowerCount());
        }
        if (mCurUser.isVerified() != paramUser.isVerified()) {
            bool = true;
            mCurUser.setVerified(paramUser.isVerified());
        }
        if (!StringUtils.equal(mCurUser.getNickname(), paramUser.getNickname())) {
            bool = true;
            mCurUser.setNickname(paramUser.getNickname());
        }
        if (mCurUser.getFollowStatus() != paramUser.getFollowStatus()) {
            bool = true;
            mCurUser.setFollowStatus(paramUser.getFollowStatus());
        }
        if (mCurUser.getAwemeCount() != paramUser.getAwemeCount()) {
            bool = true;
            mCurUser.setAwemeCount(paramUser.getAwemeCount());
        }
        if (mCurUser.getFavoritingCount() != paramUser.getFavoritingCount()) {
            bool = true;
            mCurUser.setFavoritingCount(paramUser.getFavoritingCount());
        }
        if (!TextUtils.equals(mCurUser.getCustomVerify(), paramUser.getCustomVerify())) {
            bool = true;
            mCurUser.setCustomVerify(paramUser.getCustomVerify());
        }
        if (!TextUtils.equals(mCurUser.getWeiboVerify(), paramUser.getWeiboVerify())) {
            bool = true;
            mCurUser.setWeiboVerify(paramUser.getWeiboVerify());
        }
        if (!TextUtils.equals(mCurUser.getUniqueId(), paramUser.getUniqueId())) {
            bool = true;
            mCurUser.setUniqueId(paramUser.getUniqueId());
        }
        // An avatar counts as changed when either side is non-null and not equal to the other:
        // cached null and new null means no change, cached set and new null clears the avatar and
        // saves.
        UrlModel localUrlModel = paramUser.getAvatarThumb();
        if (((mCurUser.getAvatarThumb() != null) && (!mCurUser.getAvatarThumb().equals(localUrlModel))) || ((localUrlModel != null) && (!localUrlModel.equals(mCurUser.getAvatarThumb())))) {
            bool = true;
            mCurUser.setAvatarThumb(localUrlModel);
        }
        localUrlModel = paramUser.getAvatarMedium();
        if (((localUrlModel != null) && (!localUrlModel.equals(mCurUser.getAvatarMedium()))) || ((mCurUser.getAvatarMedium() != null) && (!mCurUser.getAvatarMedium().equals(localUrlModel)))) {
            bool = true;
            mCurUser.setAvatarMedium(localUrlModel);
        }
        localUrlModel = paramUser.getAvatarLarger();
        if (((localUrlModel != null) && (!localUrlModel.equals(mCurUser.getAvatarLarger()))) || ((mCurUser.getAvatarLarger() != null) && (!mCurUser.getAvatarLarger().equals(localUrlModel)))) {
            bool = true;
            mCurUser.setAvatarLarger(localUrlModel);
        }
        boolean bool1 = paramUser.isHideSearch();
        if (mCurUser.isHideSearch() != bool1) {
            bool = true;
            mCurUser.setHideSearch(bool1);
        }
        boolean bool3 = paramUser.isHideCity();
        if (mCurUser.isHideCity() != bool3) {
            bool = true;
            mCurUser.setHideCity(bool3);
        }
        String str1 = paramUser.getCity();
        if (!TextUtils.equals(str1, mCurUser.getCity())) {
            bool = true;
            mCurUser.setCity(str1);
        }
        int i = paramUser.getConstellation();
        if (i != mCurUser.getConstellation()) {
            bool = true;
            mCurUser.setConstellation(i);
        }
        String str2 = paramUser.getBindPhone();
        if (!TextUtils.equals(str2, mCurUser.getBindPhone())) {
            bool = true;
            mCurUser.setBindPhone(str2);
        }
        long l = paramUser.getCreateTime();
        if (l != mCurUser.getCreateTime()) {
            bool = true;
            mCurUser.setCreateTime(l);
        }
        bool3 = paramUser.isNeedRecommend();
        if (bool3 != mCurUser.isNeedRecommend()) {
            bool = true;
            mCurUser.setNeedRecommend(bool3);
        }

        str1 = paramUser.getSchoolName();
        if (!TextUtils.equals(str1, mCurUser.getSchoolName())) {
            bool = true;
            mCurUser.setSchoolName(str1);
        }
        str2 = paramUser.getSchoolPoiId();
        if (!TextUtils.equals(str2, mCurUser.getSchoolPoiId())) {
            bool = true;
            mCurUser.setSchoolPoiId(str2);
        }

        i = paramUser.getSchoolType();
        if (i != mCurUser.getSchoolType()) {
            bool = true;
            mCurUser.setSchoolType(i);
        }

        bool3 = paramUser.isBindedWeibo();
        if (bool3 != mCurUser.isBindedWeibo()) {
            bool = true;
            mCurUser.setBindedWeibo(bool3);
        }
        str1 = paramUser.getWeiboUrl();
        if (!TextUtils.equals(str1, mCurUser.getWeiboUrl())) {
            bool = true;
            mCurUser.setWeiboUrl(str1);
        }

        str1 = paramUser.getWeiboNickname();
        if (!TextUtils.equals(str1, mCurUser.getWeiboNickname())) {
            bool = true;
            mCurUser.setWeiboNickname(str1);
        }

        str1 = paramUser.getWeiboSchema();
        if (!TextUtils.equals(str1, mCurUser.getWeiboSchema())) {
            bool = true;
            mCurUser.setWeiboSchema(str1);
        }


        bool3 = paramUser.isStoryOpen();
        if (bool3 != mCurUser.isStoryOpen()) {
            bool = true;
            mCurUser.setStoryOpen(bool3);
        }
        i = paramUser.verifyStatus;
        if (i != mCurUser.verifyStatus) {
            bool = true;
            mCurUser.verifyStatus = i;
        }
        l = paramUser.getAuthorityStatus();
        if (l != mCurUser.getAuthorityStatus()) {
            bool = true;
            mCurUser.setAuthorityStatus(l);
        }
        bool3 = paramUser.isWithCommerceEntry();
        if (bool3 != mCurUser.isWithCommerceEntry()) {
            bool = true;
            mCurUser.setWithCommerceEntry(bool3);
        }

        i = paramUser.getVerificationType();
        if (i != mCurUser.getVerificationType()) {
            bool = true;
            mCurUser.setVerificationType(i);
        }
        str1 = paramUser.getEnterpriseVerifyReason();
        if (!TextUtils.equals(str1, mCurUser.getEnterpriseVerifyReason())) {
            bool = true;
            mCurUser.setEnterpriseVerifyReason(str1);
        }
        i = paramUser.getCommerceUserLevel();
        if (i != mCurUser.getCommerceUserLevel()) {
            bool = true;
            mCurUser.setCommerceUserLevel(i);
        }

        bool3 = paramUser.isStarUseNewDownload();
        if (bool3 != mCurUser.isStarUseNewDownload()) {
            bool = true;
            mCurUser.setStarUseNewDownload(bool3);
        }


        // The follower detail list is copied on every merge without setting bool, so a change only
        // in this list is not written to preferences until some other field changes too.
        List<FollowerDetail> list = paramUser.getFollowerDetailList();
        mCurUser.setFollowerDetailList(list);

        i = paramUser.getFansCount();
        if (i != mCurUser.getFansCount()) {
            bool = true;
            mCurUser.setFansCount(i);
        }
        // The sync flag is compared as 1 or 0 and passed to the setter as that int.
        i = paramUser.getIsSyncToutiao() ? 1 : 0;
        if (i != (mCurUser.getIsSyncToutiao() ? 1 : 0)) {
            bool = true;
            mCurUser.setIsSyncToutiao(i);
        }
        // The room id is copied every time, does not affect bool, and is not part of the saved
        // record.
        mCurUser.roomId = paramUser.roomId;


        // Marked fresh even when nothing differed, so shouldRefresh stops asking for a refresh;
        // the disk write and the UserUpdateEvent happen only when a field changed.
        mIsUpdated = true;
        if (bool) {
            saveUser();
        }
        MethodTracer.exit(32810L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurUser", false);
    }

    /**
     * Like the other updateCur* setters, it changes the cache and writes one preference key only
     * when the value differs, and it posts no UserUpdateEvent.
     */
    public void updateCurNickname(String paramString) {
        MethodTracer.enter(32812L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurNickname", false);
        if (!TextUtils.equals(mCurUser.getNickname(), paramString)) {
            mCurUser.setNickname(paramString);
            mIsUpdated = true;
            saveUser(NICKNAME, paramString);
        }
        MethodTracer.exit(32812L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurNickname", false);
    }

    /**
     * Sets the cached birthday and stores it under BIRTHDAY only when it differs, marking the data
     * as updated.
     */
    public void updateCurBirthday(String paramString) {
        MethodTracer.enter(32813L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurBirthday", false);
        if (!TextUtils.equals(mCurUser.getBirthday(), paramString)) {
            mCurUser.setBirthday(paramString);
            mIsUpdated = true;
            saveUser(BIRTHDAY, paramString);
        }
        MethodTracer.exit(32813L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurBirthday", false);
    }

    /**
     * Stores the value under the unique_id key, the local counterpart of updateId.
     */
    public void updateCurUserId(String paramString) {
        MethodTracer.enter(32816L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurUserId", false);
        if (!TextUtils.equals(mCurUser.getUniqueId(), paramString)) {
            mCurUser.setUniqueId(paramString);
            mIsUpdated = true;
            saveUser(USER_ID, paramString);
        }
        MethodTracer.exit(32816L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurUserId", false);
    }

    /**
     * Compares ints directly, so passing the current gender is a no-op that leaves mIsUpdated
     * unchanged.
     */
    public void updateCurGender(int paramInt) {
        MethodTracer.enter(32818L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurGender", false);
        if (mCurUser.getGender() != paramInt) {
            mCurUser.setGender(paramInt);
            mIsUpdated = true;
            saveUser(GENDER, paramInt);
        }
        MethodTracer.exit(32818L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurGender", false);
    }

    /**
     * Sets the cached signature and stores it only when it differs from the current one.
     */
    public void updateCurSignature(String paramString) {
        MethodTracer.enter(32821L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurSignature", false);
        if (!TextUtils.equals(mCurUser.getSignature(), paramString)) {
            mCurUser.setSignature(paramString);
            mIsUpdated = true;
            saveUser(SIGNATURE, paramString);
        }
        MethodTracer.exit(32821L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurSignature", false);
    }

    /**
     * Returns early without writing when all three cached avatars exist and the uri comparison
     * against the new ones matches; otherwise it replaces all three in memory and stores their
     * JSON, with no UserUpdateEvent.
     */
    public void updateCurAvatar(UrlModel paramUrlModel1, UrlModel paramUrlModel2, UrlModel paramUrlModel3) {
        MethodTracer.enter(32828L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAvatar", false);
        if ((mCurUser.getAvatarThumb() != null) && (mCurUser.getAvatarMedium() != null) && (mCurUser.getAvatarLarger() != null) && ((TextUtils.equals(mCurUser.getAvatarThumb().getUri(), paramUrlModel1.getUri())) || (TextUtils.equals(mCurUser.getAvatarMedium().getUri(), paramUrlModel2.getUri())) || (TextUtils.equals(mCurUser.getAvatarLarger().getUri(), paramUrlModel3.getUri())))) {
            MethodTracer.exit(32828L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAvatar", false);
            return;
        }
        mCurUser.setAvatarThumb(paramUrlModel1);
        mCurUser.setAvatarMedium(paramUrlModel2);
        mCurUser.setAvatarLarger(paramUrlModel3);
        SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
        localEditor.putString(AVATAR_THUMB, UrlModel.toJsonString(paramUrlModel1));
        localEditor.putString(AVATAR_MEDIUM, UrlModel.toJsonString(paramUrlModel2));
        localEditor.putString(AVATAR_LARGER, UrlModel.toJsonString(paramUrlModel3));
        SharedPrefsEditorCompat.apply(localEditor);
        MethodTracer.exit(32828L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAvatar", false);
    }


    /**
     * Takes a delta, not a total: with 10 followed accounts, passing -1 stores 9; there is no
     * lower bound, so repeated negative deltas can go below zero.
     */
    public void updateCurFollowingCount(int paramInt) {
        MethodTracer.enter(32829L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFollowingCount", false);
        paramInt = mCurUser.getFollowingCount() + paramInt;
        mCurUser.setFollowingCount(paramInt);
        saveUser(FOLLOWING_COUNT, paramInt);
        MethodTracer.exit(32829L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFollowingCount", false);
    }

    /**
     * Adds the delta to the follower count and stores the new total, for example 100 plus 1
     * becomes 101.
     */
    public void updateCurFollowerCount(int paramInt) {
        MethodTracer.enter(32831L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFollowerCount", false);
        paramInt = mCurUser.getFollowerCount() + paramInt;
        mCurUser.setFollowerCount(paramInt);
        saveUser(FOLLOWER_COUNT, paramInt);
        MethodTracer.exit(32831L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFollowerCount", false);
    }

    /**
     * Adds the delta to the aweme count and stores the result under AWEME_COUNT.
     */
    public void updateCurAwemeCount(int paramInt) {
        MethodTracer.enter(32833L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAwemeCount", false);
        paramInt = mCurUser.getAwemeCount() + paramInt;
        mCurUser.setAwemeCount(paramInt);
        saveUser(AWEME_COUNT, paramInt);
        MethodTracer.exit(32833L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAwemeCount", false);
    }

    /**
     * Writes the value even when it equals the cached one, unlike the text and gender setters
     * above.
     */
    public void updateCurAllowStatus(int paramInt) {
        MethodTracer.enter(32837L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAllowStatus", false);
        mCurUser.setAllowStatus(paramInt);
        saveUser(ALLOW_STATUS, paramInt);
        MethodTracer.exit(32837L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurAllowStatus", false);
    }


    /**
     * Sets and stores the hide-search flag unconditionally; the server is not called.
     */
    public void updateCurHideSearch(boolean paramBoolean) {
        MethodTracer.enter(32838L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurHideSearch", false);
        mCurUser.setHideSearch(paramBoolean);
        saveUser(HIDE_SEARCH, paramBoolean);
        MethodTracer.exit(32838L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurHideSearch", false);
    }

    /**
     * Adds the delta to the favoriting count and stores the new total.
     */
    public void updateCurFavoritingCount(int paramInt) {
        MethodTracer.enter(32840L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFavoritingCount", false);
        paramInt = mCurUser.getFavoritingCount() + paramInt;
        mCurUser.setFavoritingCount(paramInt);
        saveUser(FAVORITING_COUNT, paramInt);
        MethodTracer.exit(32840L, "com.ss.android.ugc.aweme.profile.api.UserManager", "updateCurFavoritingCount", false);
    }

    /**
     * Passing true makes the next shouldRefresh return true until a merge or setCurUser clears the
     * flag.
     */
    public void userDataOutdate(boolean paramBoolean) {
        mIsOutOfDate = paramBoolean;
    }

    /**
     * Expects a System.currentTimeMillis() value; -1 turns off the time check, and setCurUser and
     * updateCurUser reset it to -1.
     */
    public void updateLeaveTime(long paramLong) {
        mLeaveTime = paramLong;
    }

    /**
     * Refresh is needed when nothing was merged yet, when the data was marked out of date, or when
     * a leave time was recorded at least 180000 ms ago; for example, leaving 200000 ms ago gives
     * 200000 >= 180000 and returns true, while a leave time of -1 skips that test.
     */
    public boolean shouldRefresh() {
        MethodTracer.enter(32845L, "com.ss.android.ugc.aweme.profile.api.UserManager", "shouldRefresh", false);
        boolean bool;
        if ((!mIsUpdated) || ((mLeaveTime >= 0L) && (System.currentTimeMillis() - mLeaveTime >= 180000L)) || (mIsOutOfDate)) {
            bool = true;
        } else {
            bool = false;
        }
        MethodTracer.exit(32845L, "com.ss.android.ugc.aweme.profile.api.UserManager", "shouldRefresh", false);
        return bool;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public String getBannedPrompt() {
        return mBannedPrompt;
    }

    /**
     * Persists both the flag and the prompt only when either one changed; calling again with the
     * same pair writes nothing.
     */
    public void setBanned(boolean paramBoolean, String paramString) {
        MethodTracer.enter(32850L, "com.ss.android.ugc.aweme.profile.api.UserManager", "setBanned", false);
        boolean bool = false;
        if (isBanned != paramBoolean) {
            bool = true;
            isBanned = paramBoolean;
        }
        if (!StringUtils.equal(mBannedPrompt, paramString)) {
            bool = true;
            mBannedPrompt = paramString;
        }
        if (bool) {
            SharedPreferences.Editor localEditor = GlobalContext.getContext().getSharedPreferences(AWEME_USER, Context.MODE_PRIVATE).edit();
            localEditor.putBoolean(USER_BANNED, isBanned);
            localEditor.putString(USER_BANNED_PROMPT, paramString);
            SharedPrefsEditorCompat.apply(localEditor);
        }
        MethodTracer.exit(32850L, "com.ss.android.ugc.aweme.profile.api.UserManager", "setBanned", false);
    }

    public boolean hasUpdated() {
        return mIsUpdated;
    }

    /**
     * The check-in response goes through mHandler with code 113, so non-exception results reach
     * handleCheckUser.
     */
    public void checkIn() {
        MethodTracer.enter(32851L, "com.ss.android.ugc.aweme.profile.api.UserManager", "checkIn", false);
        TaskExecutor.getInstance().commit(mHandler, new Callable() {
            @Override
            public Object call() throws Exception {
                MethodTracer.enter(31054L, "com.ss.android.ugc.aweme.profile.api.UserManager$7", "call", false);
                Object localObject = Api.executeGetJSONObject("https://api.example/v1/check/in/", null, null);
                MethodTracer.exit(31054L, "com.ss.android.ugc.aweme.profile.api.UserManager$7", "call", false);
                return localObject;
            }
        }, 113);
        MethodTracer.exit(32851L, "com.ss.android.ugc.aweme.profile.api.UserManager", "checkIn", false);
    }

    /**
     * With a null handler the result is not delivered to any handler, so the check-out is sent and
     * its answer is dropped.
     */
    public void checkOut() {
        MethodTracer.enter(32852L, "com.ss.android.ugc.aweme.profile.api.UserManager", "checkOut", false);
        TaskExecutor.getInstance().commit(null, new Callable() {
            @Override
            public Object call() throws Exception {
                MethodTracer.enter(31036L, "com.ss.android.ugc.aweme.profile.api.UserManager$8", "call", false);
                Object localObject = Api.executeGetJSONObject("https://api.example/v1/check/out/", null, null);
                MethodTracer.exit(31036L, "com.ss.android.ugc.aweme.profile.api.UserManager$8", "call", false);
                return localObject;
            }
        }, 113);
        MethodTracer.exit(32852L, "com.ss.android.ugc.aweme.profile.api.UserManager", "checkOut", false);
    }

    /**
     * Error code 9 sets the banned flag in memory only, without persisting it or posting an event;
     * code 8 and other codes leave the state unchanged.
     */
    private void handleCheckUser(Message paramMessage) {
        MethodTracer.enter(32854L, "com.ss.android.ugc.aweme.profile.api.UserManager", "handleCheckUser", false);
        if ((paramMessage.obj instanceof ApiException)) {
            switch (((ApiException) paramMessage.obj).getErrorCode()) {
                case 8:
                    break;
                case 9:
                    isBanned = true;
                default:
            }
        }
        MethodTracer.exit(32854L, "com.ss.android.ugc.aweme.profile.api.UserManager", "handleCheckUser", false);
    }

    private void handleRegisterNotice(Message paramMessage) {
    }

    private void handleUploadContacts(Message paramMessage) {
    }

    /**
     * The phone number is added only when it is non-empty, while login_type is always sent; the
     * outcome goes through mHandler with code 114.
     */
    public void registerNotice(final String phoneNumber, final int type) {
        MethodTracer.enter(32855L, "com.ss.android.ugc.aweme.profile.api.UserManager", "registerNotice", false);
        TaskExecutor.getInstance().commit(mHandler, new Callable() {
            @Override
            public Object call() throws Exception {
                MethodTracer.enter(31081L, "com.ss.android.ugc.aweme.profile.api.UserManager$9", "call", false);
                List<NameValuePair> params = new ArrayList<>();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    params.add(new NameValuePair("phone_number", phoneNumber));
                }
                params.add(new NameValuePair("login_type", String.valueOf(type)));
                Object result = Api.executePostJSONObject("https://api.example/v1/friend/register/notice/", params, null, null);
                MethodTracer.exit(31081L, "com.ss.android.ugc.aweme.profile.api.UserManager$9", "call", false);
                return result;
            }
        }, 114);
        MethodTracer.exit(32855L, "com.ss.android.ugc.aweme.profile.api.UserManager", "registerNotice", false);
    }

    @Override
    public void handleMsg(Message paramMessage) {
        // Exceptions are checked before the message code: an ApiException with code 9 bans and
        // logs out through the account service, code 8 logs out locally, and any other exception
        // is ignored whatever the code was.
        MethodTracer.enter(32861L, "com.ss.android.ugc.aweme.profile.api.UserManager", "handleMsg", false);
        if ((paramMessage.obj instanceof Exception)) {
            if ((paramMessage.obj instanceof ApiException)) {
                switch (((ApiException) paramMessage.obj).getErrorCode()) {
                    case 9:
                        isBanned = true;
                        EventBus.getDefault().post(new UserBannedEvent());
                        // The logout reason is recorded in the monitor log and the login log
                        // before doLogout starts the asynchronous account logout.
                        AwemeMonitor.monitorCommonLog("aweme_user_logout", "", MonitorParamsBuilder.newBuilder().addValuePair("errorDesc", "user_banned").build());
                        LoginLogManager.getInstance().log("user_banned", "", false, "user_login_out");
                        doLogout();
                        break;

                    // Code 8 skips the account service and clears local state straight away, then
                    // announces the logout with LogoutEvent.
                    case 8:
                        logout();
                        EventBus.getDefault().post(new LogoutEvent());
                        break;
                }
            }
            MethodTracer.exit(32861L, "com.ss.android.ugc.aweme.profile.api.UserManager", "handleMsg", false);
            return;
        }
        // Successful results are routed by code; a code without a case here, such as 111 or 116,
        // does nothing when delivered through mHandler.
        switch (paramMessage.what) {
            case 117:
                queryUserSync((User) paramMessage.obj);
                break;
            case 115:
                handleUploadContacts(paramMessage);
                break;
            case 114:
                handleRegisterNotice(paramMessage);
                break;
            case 113:
                handleCheckUser(paramMessage);
                break;
            case 112:
                // A successful user query means the account is usable, so the ban flag is cleared
                // before the merge.
                isBanned = false;
                updateCurUser((User) paramMessage.obj);

        }
        MethodTracer.exit(32861L, "com.ss.android.ugc.aweme.profile.api.UserManager", "handleMsg", false);
    }

    /**
     * Registers this object before asking the account service to log out, so that onAccountRefresh
     * receives the result; the callback removes the listener again, which keeps it to one response
     * per call.
     */
    public void doLogout() {
        MethodTracer.enter(32862L, "com.ss.android.ugc.aweme.profile.api.UserManager", "doLogout", false);
        AccountService.getInstance().addListener(this);
        AccountService.getInstance().logout();
        MethodTracer.exit(32862L, "com.ss.android.ugc.aweme.profile.api.UserManager", "doLogout", false);
    }

    /**
     * Returns early when not logged in, so a second logout, for example from code 8 followed by
     * onAccountRefresh, does nothing.
     */
    public void logout() {
        MethodTracer.enter(32863L, "com.ss.android.ugc.aweme.profile.api.UserManager", "logout", false);
        if (!mIsLogin) {
            MethodTracer.exit(32863L, "com.ss.android.ugc.aweme.profile.api.UserManager", "logout", false);
            return;
        }
        // clearUser sets mIsLogin to false first, which is what makes later calls return early;
        // the check-out request is then queued and the web cookies are removed.
        clearUser();
        checkOut();
        clearCookies();
        isBanned = false;
        MethodTracer.exit(32863L, "com.ss.android.ugc.aweme.profile.api.UserManager", "logout", false);
    }

    public void clearBannedStated() {
        isBanned = false;
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance, which throws if no instance
     * exists; sync then pushes the cookie removal to storage.
     */
    public void clearCookies() {
        MethodTracer.enter(32864L, "com.ss.android.ugc.aweme.profile.api.UserManager", "clearCookies", false);
        CookieSyncManager.createInstance(AwemeApplication.getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        MethodTracer.exit(32864L, "com.ss.android.ugc.aweme.profile.api.UserManager", "clearCookies", false);
    }

    /**
     * Returns 0 when there is no user, while the stored default for the field is -1.
     */
    public int getVerifyStatus() {
        if (mCurUser == null) {
            return 0;
        }
        return mCurUser.verifyStatus;
    }

    public String getVerifyInfo() {
        MethodTracer.enter(32866L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getVerifyInfo", false);
        String str = "";
        if (mCurUser != null) {
            str = mCurUser.getVerifyInfo();
        }
        MethodTracer.exit(32866L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getVerifyInfo", false);
        return str;
    }

    /**
     * Returns false when there is no user; otherwise the answer comes from the authority status
     * bits.
     */
    public boolean getAuthGoods() {
        MethodTracer.enter(32867L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getAuthGoods", false);
        boolean bool = false;
        if (mCurUser != null) {
            bool = isGoodsAuthed(mCurUser);
        }
        MethodTracer.exit(32867L, "com.ss.android.ugc.aweme.profile.api.UserManager", "getAuthGoods", false);
        return bool;
    }

    // Bit 1 of the authority status marks the goods permission.
    private boolean isGoodsAuthed(User paramUser) {
        // Worked numbers: an authority status of 2 (binary 10) shifts to 1 and masks to 1, so the
        // result is true; 5 (binary 101) shifts to 2 and masks to 0, so the result is false.
        MethodTracer.enter(32869L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isGoodsAuthed", false);
        boolean bool = true;
        if ((paramUser.getAuthorityStatus() >> 1 & 1L) == 1L) {
            bool = true;
        } else {
            bool = false;
            MethodTracer.exit(32869L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isGoodsAuthed", false);
            return bool;
        }
        MethodTracer.exit(32869L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isGoodsAuthed", false);
        return bool;
    }

    /**
     * Null-safe wrapper: false when there is no user or the user has no commerce entry.
     */
    public boolean isWithCommerceEntry() {
        MethodTracer.enter(32871L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isWithCommerceEntry", false);
        boolean bool;
        if ((mCurUser != null) && (mCurUser.isWithCommerceEntry())) {
            bool = true;
        } else {
            bool = false;
        }
        MethodTracer.exit(32871L, "com.ss.android.ugc.aweme.profile.api.UserManager", "isWithCommerceEntry", false);
        return bool;
    }

    /**
     * The contains check uses equals, so the same listener is added only once and is notified once
     * per login.
     */
    public synchronized void addOnUserLoginSuccessListener(OnUserLoginSuccessListener listener) {
        MethodTracer.enter(32872L, "com.ss.android.ugc.aweme.profile.api.UserManager", "addOnUserLoginSuccessListener", false);
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);

        }
        MethodTracer.exit(32872L, "com.ss.android.ugc.aweme.profile.api.UserManager", "addOnUserLoginSuccessListener", false);
    }

    /**
     * Removing a listener that was never added is a no-op.
     */
    public synchronized void removeOnUserLoginSuccessListener(OnUserLoginSuccessListener listener) {
        MethodTracer.enter(32874L, "com.ss.android.ugc.aweme.profile.api.UserManager", "removeOnUserLoginSuccessListener", false);
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);

        }
        MethodTracer.exit(32874L, "com.ss.android.ugc.aweme.profile.api.UserManager", "removeOnUserLoginSuccessListener", false);
    }

    /**
     * Completes a login after the user query with code 117: it clears the ban, notifies listeners,
     * merges the user, persists the login flag and posts the login events, in that order.
     */
    public void queryUserSync(User user) {
        MethodTracer.enter(32881L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserSync", false);
        this.isBanned = false;
        // Listeners receive the server user as returned, before it is merged into mCurUser, so
        // they must not depend on the cache being updated yet.
        onUserLoginSuccess(user);
        updateCurUser(user);

        // setLogin writes only the login flag; the profile itself was saved by updateCurUser when
        // something changed.
        UserManager.inst().setLogin(true);
        // Posted as a sticky event, so subscribers that register later still receive the latest
        // login event.
        EventBus.getDefault().postSticky(new UserLoginEvent());
        JSONObject params = new JSONObject();
        try {
            // The bridge payload carries code 1 and the uid of the user just merged, read back
            // through the singleton.
            params.put("code", 1);
            params.put("user_id", UserManager.inst().getCurUser().getUid());
        } catch (JSONException e) {
            MethodTracer.onException(32881L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserSync", false);
            e.printStackTrace();
        }
        // Also sticky, so a web bridge that attaches after login can still pick up the userLogin
        // message.
        EventBus.getDefault().postSticky(new BridgeMessage("userLogin", params));
        MethodTracer.exit(32881L, "com.ss.android.ugc.aweme.profile.api.UserManager", "queryUserSync", false);
    }


    public void onUserLoginSuccess(User user) {
        MethodTracer.enter(32883L, "com.ss.android.ugc.aweme.profile.api.UserManager", "onUserLoginSuccess", false);
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException; null entries are skipped.
        Iterator<OnUserLoginSuccessListener> iterator = new ArrayList<>(listenerList).iterator();
        while (iterator.hasNext()) {
            OnUserLoginSuccessListener listener = iterator.next();
            if (listener != null) {
                listener.onLoginSuccess(user);
            }
        }
        MethodTracer.exit(32883L, "com.ss.android.ugc.aweme.profile.api.UserManager", "onUserLoginSuccess", false);
    }

    @Override
    public void onAccountRefresh(boolean logout, int reason) {
        MethodTracer.enter(32885L, "com.ss.android.ugc.aweme.profile.api.UserManager", "onAccountRefresh", false);
        AccountService.getInstance().removeListener(this);
        // On a real logout the local state is cleared through logout(), LogoutEvent is posted, and
        // the main activity is started.
        if (logout) {
            inst().logout();
            EventBus.getDefault().post(new LogoutEvent());
            // FLAG_ACTIVITY_NEW_TASK is set on the intent; the activity is only started when the
            // application reports a current activity, otherwise nothing is launched.
            Intent intent = new Intent(GlobalContext.getContext(), CarPlayMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = AwemeApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
        MethodTracer.exit(32885L, "com.ss.android.ugc.aweme.profile.api.UserManager", "onAccountRefresh", false);
    }


}
