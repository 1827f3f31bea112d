/*
 * Declares a single boolean flag in the NotificationSharePreferences file, stored under one key
 * with a fallback key in the aweme-app file.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesFallback;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesFile;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesGetter;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesSetter;

@SharedPreferencesFile(name = "NotificationSharePreferences")
public interface NotificationSharePreferences {
    @SharedPreferencesGetter(key = "noticeGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "enable_show_notice")
    boolean hasNotificationGuideShown(boolean defaultValue);

    /**
     * Uses the same key and fallback as the getter above. Changing one without the other would
     * split reads from writes.
     */
    @SharedPreferencesSetter(key = "noticeGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "enable_show_notice")
    void setNotificationGuideShown(boolean value);
}
