/*
 * Holds a process-wide set of typed settings stored in the private "aweme-app" SharedPreferences
 * file. Each setting is a SharePrefCacheItem that carries its key and its default. A single
 * instance comes from inst(). init stores the Context and queues a background startup task, and
 * the public getters also call ensureInit, so whichever runs first builds the items and later
 * calls return at once. The items must be built after the context is set, because each item's
 * constructor fetches the preferences through inst().getSharePref(). clearCache writes every
 * item's default back to storage.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public final class SharePrefCache {
    /**
     * Set only by init. ensureInit and getSharePref read it, so calling either before init leaves
     * it null and getSharedPreferences is then called on null.
     */
    private Context context;
    /**
     * Guards the one-time build in ensureInit, and makes clearCache do nothing until that build
     * has happened.
     */
    private boolean initialized;
    /**
     * Filled in registration order by createCacheItems and walked by clearCache; it stays null
     * until ensureInit has run.
     */
    private List<SharePrefCacheItem> cacheItems;
    /**
     * Opened lazily by initSp, either from ensureInit or from getSharePref when an item is
     * constructed first.
     */
    private SharedPreferences preferences;
    /**
     * Public item fields like this one are null until ensureInit has built the items. Reading them
     * directly skips the ensureInit call that the getters make.
     */
    public SharePrefCacheItem<Boolean> iesOffline;
    private SharePrefCacheItem<Integer> autoPlaySetting;
    /**
     * Created lazily by inst(); peekInstance returns it without creating it.
     */
    private static SharePrefCache instance;

    public SharePrefCacheItem<Boolean> followGuideShown;
    private SharePrefCacheItem<Boolean> shieldMusicSdk;
    private SharePrefCacheItem<String> estrItem;
    private SharePrefCacheItem<Boolean> isShowNearBy;
    private SharePrefCacheItem<Boolean> isChangeFollowTab;
    private SharePrefCacheItem<Boolean> privateAwemeAvailable;
    private SharePrefCacheItem<String> liteUpgradeTextJson;
    private SharePrefCacheItem<Boolean> deviceMonitor;
    private SharePrefCacheItem<Boolean> hasLongPressedDislike;
    private SharePrefCacheItem<Integer> beautyModel;
    private SharePrefCacheItem<Integer> verifyExceed;
    private SharePrefCacheItem<Boolean> mockLiveSend;
    private SharePrefCacheItem<Boolean> mockLiveMoney;
    private SharePrefCacheItem<Boolean> originalMusicianEntry;
    private SharePrefCacheItem<Boolean> originalMusicianShareStyle;
    private SharePrefCacheItem<String> originalMusicianUrl;

    /** Bitrate related setting */
    private SharePrefCacheItem<Integer> liveDefaultBitrate;
    private SharePrefCacheItem<Integer> liveMaxBitrate;
    private SharePrefCacheItem<Integer> liveMinBitrate;

    private SharePrefCacheItem<String> jsActlogUrl;

    private SharePrefCacheItem<String> adLandingPageConfig;

    private SharePrefCacheItem<String> syncToToutiaoUrl;
    private SharePrefCacheItem<Integer> syncToToutiao;

    private SharePrefCacheItem<Boolean> clickGuideShown;
    private SharePrefCacheItem<Boolean> showTimelineTab;
    private SharePrefCacheItem<Boolean> videoPreload;

    private SharePrefCacheItem<Integer> isCloseFantasy;
    private SharePrefCacheItem<Boolean> isUseBackRefresh;
    private SharePrefCacheItem<Integer> scrollToProfileGuideState;
    private SharePrefCacheItem<Integer> adDisplayTime;
    private SharePrefCacheItem<Boolean> useHttps;
    public SharePrefCacheItem<Integer> hardEncode;
    private SharePrefCacheItem<Integer> httpRetryCount;
    private SharePrefCacheItem<Boolean> isFirstLaunch;
    private SharePrefCacheItem<Boolean> hasEnterBindPhone;

    public SharePrefCacheItem<Integer> useSyntheticHardcode;

    public SharePrefCacheItem<Integer> lastAppVersionCode;
    public SharePrefCacheItem<String> lastAppVersionName;
    public SharePrefCacheItem<String> lastChannelName;

    private SharePrefCacheItem<String> userAddictionHint;
    private SharePrefCacheItem<Integer> refreshZhima;
    private SharePrefCacheItem<Boolean> useNewFfmpeg;

    /**
     * Synchronized on the class, so concurrent first calls still create one instance. The result
     * is copied to a local so the exit trace runs before the return.
     */
    public static synchronized SharePrefCache inst() {
        MethodTracer.onEnter(6761L, "com.ss.android.ugc.aweme.app.SharePrefCache", "inst", false);
        if (instance == null) {
            instance = new SharePrefCache();
        }
        SharePrefCache sharePrefCache = instance;
        MethodTracer.onExit(6761L, "com.ss.android.ugc.aweme.app.SharePrefCache", "inst", false);
        return sharePrefCache;
    }
    
    /**
     * Loads nothing itself: it records the context and hands ensureInit to the startup task queue
     * at the background stage, so the preference read can run off the caller's path. Calling init
     * again replaces the context and queues another task, which then finds initialized already
     * true.
     */
    public final synchronized void init(Context context) {
        MethodTracer.onEnter(6762L, "com.ss.android.ugc.aweme.app.SharePrefCache", "init", false);
        this.context = context;
        ServiceLocator.getInstance()
            .addTask(new StartupTask(){

                @Override
                public final TaskStage getStage() {
                    return TaskStage.BACKGROUND;
                }

                @Override
                public final void run(Context ctx) {
                    MethodTracer.onEnter(6758L, "com.ss.android.ugc.aweme.app.SharePrefCache$1", "run", false);
                    // Runs under this instance's lock because ensureInit is synchronized. If a
                    // getter has already loaded the items, this returns immediately.
                    ensureInit();
                    MethodTracer.onExit(6758L, "com.ss.android.ugc.aweme.app.SharePrefCache$1", "run", false);
                }
            })
            .commit();
        MethodTracer.onExit(6762L, "com.ss.android.ugc.aweme.app.SharePrefCache", "init", false);
    }

    /**
     * Idempotent and synchronized: the first caller opens the preferences, builds every item and
     * then runs loadCache. Later callers, including the getters, see the flag and return.
     */
    public synchronized void ensureInit() {
        MethodTracer.onEnter(6763L, "com.ss.android.ugc.aweme.app.SharePrefCache", "ensureInit", false);
        if (this.initialized) {
            MethodTracer.onExit(6763L, "com.ss.android.ugc.aweme.app.SharePrefCache", "ensureInit", false);
            return;
        }
        // The flag is set before the work, so a nested call on the same thread returns at once
        // instead of rebuilding the list, since the lock is reentrant.
        this.initialized = true;
        // The preferences are opened before createCacheItems, because each item's constructor and
        // the isFirstLaunch default read them.
        initSp(this.context);
        createCacheItems();
        loadCache();
        MethodTracer.onExit(6763L, "com.ss.android.ugc.aweme.app.SharePrefCache", "ensureInit", false);
    }

    private void initSp(Context context) {
        MethodTracer.onEnter(6764L, "com.ss.android.ugc.aweme.app.SharePrefCache", "initSp", false);
        // MODE_PRIVATE keeps the file readable only by this app's own uid.
        preferences = context.getSharedPreferences("aweme-app", Context.MODE_PRIVATE);
        MethodTracer.onExit(6764L, "com.ss.android.ugc.aweme.app.SharePrefCache", "initSp", false);
    }

    /**
     * Package-private accessor for SharePrefCacheItem. If preferences is still null it reopens the
     * file, which needs the context from init.
     */
    final SharedPreferences getSharePref() {
        MethodTracer.onEnter(6766L, "com.ss.android.ugc.aweme.app.SharePrefCache", "getSharePref", false);
        if (preferences == null) {
            initSp(context);
        }
        SharedPreferences sharedPreferences = preferences;
        MethodTracer.onExit(6766L, "com.ss.android.ugc.aweme.app.SharePrefCache", "getSharePref", false);
        return sharedPreferences;
    }

    private void createCacheItems() {
        MethodTracer.onEnter(6770L, "com.ss.android.ugc.aweme.app.SharePrefCache", "createCacheItems", false);
        // Each item is created with its preference key and a non-null default and then registered
        // here so clearCache can reach it. A field and its list entry are the same object.
        this.cacheItems = new ArrayList<>();
        useHttps = new SharePrefCacheItem<>("use_https", true);
        this.cacheItems.add(useHttps);
        iesOffline = new SharePrefCacheItem<>("iesoffline", true);
        this.cacheItems.add(iesOffline);
        deviceMonitor = new SharePrefCacheItem<>("device_monitor", true);
        cacheItems.add(deviceMonitor);
        isCloseFantasy = new SharePrefCacheItem<>("is_close_fantasy", 0);
        cacheItems.add(isCloseFantasy);
        isUseBackRefresh = new SharePrefCacheItem<>("is_use_back_refresh", true);
        cacheItems.add(isUseBackRefresh);
        // Unlike the others, this default is read from storage at build time. With a stored false
        // the default becomes false, so clearCache later writes false back rather than true; with
        // nothing stored the default is true.
        isFirstLaunch = new SharePrefCacheItem<>(
                "is_first_lauch",
                getSharePref().getBoolean("is_first_lauch", true)
        );
        cacheItems.add(isFirstLaunch);
        showTimelineTab = new SharePrefCacheItem<>("show_timeline_tab", false);
        cacheItems.add(showTimelineTab);

        httpRetryCount = new SharePrefCacheItem<>("http_retry_count", 3);
        cacheItems.add(httpRetryCount);

        videoPreload = new SharePrefCacheItem<>("video_preload", true);
        cacheItems.add(videoPreload);

        adDisplayTime = new SharePrefCacheItem<>("ad_display_time", 3);
        cacheItems.add(adDisplayTime);

        followGuideShown = new SharePrefCacheItem<>("follow_guide_shown",  false);
        cacheItems.add(followGuideShown);

        clickGuideShown = new SharePrefCacheItem<>("click_guide_shown",  false);
        cacheItems.add(clickGuideShown);

        scrollToProfileGuideState = new SharePrefCacheItem<>("scroll_to_profile_guide_state", 0);
        cacheItems.add(scrollToProfileGuideState);

        hardEncode = new SharePrefCacheItem<>("hard_encode", 0);
        cacheItems.add(hardEncode);

        // The default is a fixed string, and getCache returns it until some other value is stored
        // under this key.
        estrItem = new SharePrefCacheItem<>("estr", "a3668f0afac72ca3f6c1697d29e0e1bb1fef4ab0285319b95ac39fa42c38d05f");
        cacheItems.add(estrItem);

        hasEnterBindPhone = new SharePrefCacheItem<>("has_enter_bind_phone", false);
        cacheItems.add(hasEnterBindPhone);

        isShowNearBy = new SharePrefCacheItem<>("is_show_near_by", true);
        cacheItems.add(isShowNearBy);

        shieldMusicSdk = new SharePrefCacheItem<>("shield_music_sdk", false);
        cacheItems.add(shieldMusicSdk);

        isChangeFollowTab = new SharePrefCacheItem<>("is_change_follow_tab", false);
        cacheItems.add(isChangeFollowTab);

        useSyntheticHardcode = new SharePrefCacheItem<>("use_synthetic_hardcode", 0);
        cacheItems.add(useSyntheticHardcode);

        // The last-seen version and channel items default to 0 and empty strings, so a fresh
        // install reads those until real values are stored.
        this.lastAppVersionCode = new SharePrefCacheItem<>("last_app_version_code", 0);
        this.cacheItems.add(this.lastAppVersionCode);

        this.lastAppVersionName = new SharePrefCacheItem<>("last_app_version_name", "");
        this.cacheItems.add(this.lastAppVersionName);

        this.lastChannelName = new SharePrefCacheItem<>("last_channel_name", "");
        this.cacheItems.add(this.lastChannelName);

        privateAwemeAvailable = new SharePrefCacheItem<>("private_aweme_available", true);
        this.cacheItems.add(privateAwemeAvailable);

        liteUpgradeTextJson = new SharePrefCacheItem<>("lite_upgrade_text_json", "");
        cacheItems.add(liteUpgradeTextJson);

        hasLongPressedDislike = new SharePrefCacheItem<>("has_long_pressed_dislike", false);
        cacheItems.add(hasLongPressedDislike);

        // The field now refers to this second object, and both list entries share the key, so
        // clearCache writes this default twice.
        hasLongPressedDislike = new SharePrefCacheItem<>("has_long_pressed_dislike", false);
        cacheItems.add(hasLongPressedDislike);

        beautyModel = new SharePrefCacheItem<>("beauty_model", 0);
        cacheItems.add(beautyModel);

        verifyExceed = new SharePrefCacheItem<>("verify_exceed", 5);
        cacheItems.add(verifyExceed);
        mockLiveSend = new SharePrefCacheItem<>("mock_live_send", false);
        cacheItems.add(mockLiveSend);

        mockLiveMoney = new SharePrefCacheItem<>("mock_live_money", false);
        cacheItems.add(mockLiveMoney);

        liveDefaultBitrate = new SharePrefCacheItem<>("live_default_bitrate", 0);
        cacheItems.add(liveDefaultBitrate);

        liveMaxBitrate = new SharePrefCacheItem<>("live_max_bitrate", 0);
        cacheItems.add(liveMaxBitrate);

        liveMinBitrate = new SharePrefCacheItem<>("live_min_bitrate", 0);
        cacheItems.add(liveMinBitrate);

        originalMusicianEntry = new SharePrefCacheItem<>("original_musician_entry", false);
        cacheItems.add(originalMusicianEntry);

        originalMusicianShareStyle = new SharePrefCacheItem<>("original_musician_share_style", false);
        cacheItems.add(originalMusicianShareStyle);

        originalMusicianUrl = new SharePrefCacheItem<>("orginal_musician_url", "");
        cacheItems.add(originalMusicianUrl);

        jsActlogUrl = new SharePrefCacheItem<>("js_actlog_url", "");
        cacheItems.add(jsActlogUrl);

        adLandingPageConfig = new SharePrefCacheItem<>("ad_landing_page_config", "");
        cacheItems.add(adLandingPageConfig);

        syncToToutiaoUrl = new SharePrefCacheItem<>("sync_to_toutiao_url", "");
        cacheItems.add(syncToToutiaoUrl);

        syncToToutiao = new SharePrefCacheItem<>("sync_to_toutiao", 1);
        cacheItems.add(syncToToutiao);

        userAddictionHint = new SharePrefCacheItem<>("user_addiction_hint", "");
        cacheItems.add(userAddictionHint);

        refreshZhima = new SharePrefCacheItem<>("refresh_zhima", 0);
        cacheItems.add(refreshZhima);

        useNewFfmpeg = new SharePrefCacheItem<>("use_new_ffmpeg", false);
        cacheItems.add(useNewFfmpeg);

        autoPlaySetting = new SharePrefCacheItem<>("auto_play_setting", 1);
        cacheItems.add(autoPlaySetting);
        MethodTracer.onExit(6770L, "com.ss.android.ugc.aweme.app.SharePrefCache", "createCacheItems", false);
    }

    private void loadCache() {
        MethodTracer.onEnter(6767L, "com.ss.android.ugc.aweme.app.SharePrefCache", "loadCache", false);
        for (SharePrefCacheItem cacheItem : this.cacheItems) {
        }
        MethodTracer.onExit(6767L, "com.ss.android.ugc.aweme.app.SharePrefCache", "loadCache", false);
    }

    /**
     * Resets stored values rather than clearing memory: for each registered item it writes that
     * item's constructor default over whatever is stored, through an asynchronous apply. Not
     * synchronized. It returns without writing if the items have not been built, since cacheItems
     * would be null.
     */
    public final void clearCache() {
        MethodTracer.onEnter(6773L, "com.ss.android.ugc.aweme.app.SharePrefCache", "clearCache", false);
        if (!initialized) {
            MethodTracer.onExit(6773L, "com.ss.android.ugc.aweme.app.SharePrefCache", "clearCache", false);
            return;
        }
        for (SharePrefCacheItem cacheItem :
                cacheItems) {
            // value is set only by the item's constructor, so this is always the default. putCache
            // ignores nulls, but defaults are never null.
            cacheItem.putCache(cacheItem.value);
        }
        MethodTracer.onExit(6773L, "com.ss.android.ugc.aweme.app.SharePrefCache", "clearCache", false);
    }

    /**
     * Each getter runs ensureInit first, so on any thread the first getter call may block on the
     * preference read if the background task has not yet done it.
     */
    public final SharePrefCacheItem<Boolean> getClickGuideShown() {
        ensureInit();
        return clickGuideShown;
    }

    public final SharePrefCacheItem<Integer> getAutoPlaySetting() {
        MethodTracer.onEnter(6776L, "com.ss.android.ugc.aweme.app.SharePrefCache", "getAutoPlayToken", false);
        ensureInit();
        SharePrefCacheItem<Integer> sharePrefCacheItem = autoPlaySetting;
        MethodTracer.onExit(6776L, "com.ss.android.ugc.aweme.app.SharePrefCache", "getAutoPlayToken", false);
        return sharePrefCacheItem;
    }

    public final SharePrefCacheItem<Integer> getScrollToProfileGuideState() {
        ensureInit();
        return scrollToProfileGuideState;
    }

    public final SharePrefCacheItem<Boolean> getIsFirstLaunch() {
        ensureInit();
        return isFirstLaunch;
    }

    public final SharePrefCacheItem<Boolean> getHasEnterBindPhone() {
        ensureInit();
        return hasEnterBindPhone;
    }

    public final SharePrefCacheItem<Boolean> getPrivateAwemeAvailable() {
        ensureInit();
        return privateAwemeAvailable;
    }

    public final SharePrefCacheItem<Boolean> getHasLongPressedDislike() {
        ensureInit();
        return hasLongPressedDislike;
    }

    public final SharePrefCacheItem<Boolean> getMockLiveSend() {
        ensureInit();
        return mockLiveSend;
    }

    public final SharePrefCacheItem<Boolean> getMockLiveMoney() {
        ensureInit();
        return mockLiveMoney;
    }

    /**
     * Returns null if inst() has never been called. It neither creates the instance nor triggers
     * ensureInit.
     */
    public static SharePrefCache peekInstance() {
        return instance;
    }
}
