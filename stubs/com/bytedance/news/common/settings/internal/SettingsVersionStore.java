// Stand-in for the vendor settings SDK: the other name of SettingsMetaStore.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class SettingsVersionStore extends SettingsMetaStore {
    private SettingsVersionStore(Context context) {
        super(context);
    }

    public static SettingsVersionStore getInstance(Context context) {
        return new SettingsVersionStore(context);
    }
}
