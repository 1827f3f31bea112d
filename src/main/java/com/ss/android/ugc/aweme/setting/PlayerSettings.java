/*
 * Saves a player type into the "Player" preferences minus one, so a type of 1 is stored as 0, and
 * flags that a type was set.
 */
package com.ss.android.ugc.aweme.setting;

import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;

public final class PlayerSettings {

    static boolean playerTypeSet;

    public static void setPlayerType(int type){
        playerTypeSet = true;
        SharedPreferencesManager.getPreferences(PlayerPreferences.class).setTestPlayerType(type - 1);
    }
}
