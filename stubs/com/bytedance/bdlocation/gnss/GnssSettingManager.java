// Stand-in for the location SDK's settings fetcher: loads the index-evaluation limits saved on the device; no server is asked.
package com.bytedance.bdlocation.gnss;

import android.content.Context;

import com.bytedance.bdlocation.evaluate.IndexEvaluateUtils;

public class GnssSettingManager {
    public GnssSettingManager(Context context) {
    }

    public void fetchSettings() {
        IndexEvaluateUtils utils = IndexEvaluateUtils.getInstance();
        GnssSetting.getInstance().update(utils.getIndexEvaluateTotalTimes(), utils.getIndexEvaluateInterval());
    }
}
