/*
 * Derives the default preference file name from the application's package name plus
 * "_preferences", computed once when the interface is initialized.
 */
package com.ss.android.ugc.aweme.base.sharedpref;

import com.bytedance.ies.util.context.AppContextHolder;

public final class SharedPreferencesConstants {

    public interface DefaultPreferenceNames {
        String defaultPreferencesName = AppContextHolder.INSTANCE.getContext().getPackageName() + "_preferences";
    }
}
