/*
 * Declares boolean flags kept in the MainTabPreferences file, read and written through annotated
 * methods that map each method to a key. The guide and search getters take a default from the
 * caller, and the two request getters take none. The double-click-like and follow guide entries
 * also name a fallback key in the aweme-app file. Each getter is paired with its setter only by
 * the same key string.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesFallback;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesFile;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesGetter;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesSetter;

@SharedPreferencesFile(name = "MainTabPreferences")
public interface MainTabPreferences {
    /**
     * The fallback names a key in "aweme-app". Getter and setter carry the same fallback, and both
     * must change together.
     */
    @SharedPreferencesGetter(key = "doubleClickLikeGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "click_guide_shown")
    boolean hasDoubleClickLikeGuideShown(boolean defaultValue);

    /**
     * Key and fallback here must match those on setFollowGuideShown below.
     */
    @SharedPreferencesGetter(key = "hasFollowGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "follow_guide_shown")
    boolean hasFollowGuideShown(boolean defaultValue);

    /**
     * From here to the setters, no fallback file is named for any key.
     */
    @SharedPreferencesGetter(key = "shouldShowSwipeUpGuide1")
    boolean shouldShowSwipeUpGuide1(boolean defaultValue);

    @SharedPreferencesGetter(key = "shouldShowSwipeUpGuide2")
    boolean shouldShowSwipeUpGuide2(boolean defaultValue);

    @SharedPreferencesGetter(key = "shouldShowSearchGuide")
    boolean shouldShowSearchGuide(boolean defaultValue);

    @SharedPreferencesGetter(key = "hasClickSearch")
    boolean hasClickSearch(boolean defaultValue);

    /**
     * Unlike the flags above, this getter and the next take no default value from the caller.
     */
    @SharedPreferencesGetter(key = "hasReadPhoneStateRequested")
    boolean hasReadPhoneStateRequested();

    @SharedPreferencesGetter(key = "hasAccessLocationRequested")
    boolean hasAccessLocationRequested();

    /**
     * Writes under the same key and fallback as hasDoubleClickLikeGuideShown above.
     */
    @SharedPreferencesSetter(key = "doubleClickLikeGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "click_guide_shown")
    void setDoubleClickLikeGuideShown(boolean value);

    @SharedPreferencesSetter(key = "hasFollowGuideShown")
    @SharedPreferencesFallback(fileName = "aweme-app", key = "follow_guide_shown")
    void setFollowGuideShown(boolean value);

    @SharedPreferencesSetter(key = "hasClickSearch")
    void setClickSearch(boolean value);

    @SharedPreferencesSetter(key = "shouldShowSwipeUpGuide1")
    void setShouldShowSwipeUpGuide1(boolean value);

    @SharedPreferencesSetter(key = "shouldShowSwipeUpGuide2")
    void setShouldShowSwipeUpGuide2(boolean value);

    @SharedPreferencesSetter(key = "shouldShowSearchGuide")
    void setShouldShowSearchGuide(boolean value);

    /**
     * Setter key strings must equal the getter keys exactly, or reads will not see these writes.
     */
    @SharedPreferencesSetter(key = "hasReadPhoneStateRequested")
    void setReadPhoneStateRequested(boolean value);

    @SharedPreferencesSetter(key = "hasAccessLocationRequested")
    void setAccessLocationRequested(boolean value);
}
