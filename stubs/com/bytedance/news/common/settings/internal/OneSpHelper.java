// Stand-in for the vendor settings SDK: the other name of SettingsMetaStore.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class OneSpHelper extends SettingsMetaStore {
    private OneSpHelper(Context context) {
        super(context);
    }

    public static OneSpHelper getInstance(Context context) {
        return new OneSpHelper(context);
    }
}
