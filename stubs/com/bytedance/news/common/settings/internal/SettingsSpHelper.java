// Stand-in for the vendor settings SDK: the other name of SettingsMetaStore.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class SettingsSpHelper extends SettingsMetaStore {
    private SettingsSpHelper(Context context) {
        super(context);
    }

    public static SettingsSpHelper getInstance(Context context) {
        return new SettingsSpHelper(context);
    }
}
