/*
 * Installs a fresh CommonAudioHelper as the audio focus source of the shared AudioManagerHelper
 * instance during the MAIN stage, first logging the helper's toString under the "SDKTest" tag.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.utils.AudioManagerHelper;
import com.ss.android.ugc.aweme.utils.CommonAudioHelper;
import com.ss.android.ugc.rhea.d.d_2;

public final class AudioFocusHelperInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.MAIN;
    }

    @Override
    public final void run(Context context) {
        d_2.a(31595L, "com.ss.android.ugc.aweme.legoImp.task.AudioFocusHelperInitTask", "run", false);
        // sInstance is read directly, so if it is null the assignment below throws
        // NullPointerException.
        AudioManagerHelper audioManagerHelper = AudioManagerHelper.sInstance;
        CommonAudioHelper commonAudioHelper = new CommonAudioHelper();
        d_2.a(30326L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "injectAudioFocusHelper", false);
        Logger.d("SDKTest", "AudioHelper : " + commonAudioHelper.toString());
        // Assigning the field replaces any source set earlier, and each run installs a new helper
        // object.
        audioManagerHelper.mAudioFocusSource = commonAudioHelper;
        d_2.b(30326L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "injectAudioFocusHelper", false);
        d_2.b(31595L, "com.ss.android.ugc.aweme.legoImp.task.AudioFocusHelperInitTask", "run", false);
    }
}
