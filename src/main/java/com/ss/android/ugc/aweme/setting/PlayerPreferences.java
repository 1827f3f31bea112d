/*
 * Declares the typed accessors for the integer "testPlayerType" entry stored in the "Player"
 * shared-preferences file, read and written through the annotated getter and setter.
 */
package com.ss.android.ugc.aweme.setting;

import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesFile;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesGetter;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesSetter;

@SharedPreferencesFile(name = "Player")
public interface PlayerPreferences {

    @SharedPreferencesGetter(key = "testPlayerType")
    int getTestPlayerType();

    @SharedPreferencesSetter(key = "testPlayerType")
    void setTestPlayerType(int type);

}
