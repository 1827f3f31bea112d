// Stand-in for the vendor settings SDK: the other name of ExposedManager.
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;

public class ExposedSettingsManager extends ExposedManager {
    ExposedSettingsManager() {
    }

    public static ExposedSettingsManager getInstance(Context context) {
        return new ExposedSettingsManager();
    }
}
