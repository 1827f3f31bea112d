// Stand-in for the utility library's SharedPrefsEditorCompat: saves an editor's changes in the background.
package com.bytedance.common.utility.persist;

import android.content.SharedPreferences;

public final class SharedPrefsEditorCompat {
    private SharedPrefsEditorCompat() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
