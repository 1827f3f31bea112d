/*
 * Configures and starts the location client in the IDLE stage. It sets the base URL, the Chinese
 * channel flag and the host info on BDLocationConfig, then calls init with the Application.
 * getFallback returns the flavor from FlavorProvider.INSTANCE.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.Application;
import android.content.Context;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.intf.ILocationHostInfo;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.utils.location.PrivacyConfirmedHostInfo;
import com.ss.android.ugc.rhea.d.d_2;

public final class BDLocationInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.IDLE;
    }

    @Override
    public final void run(Context context) {
        d_2.a(31616L, "com.ss.android.ugc.aweme.legoImp.task.BDLocationInitTask", "run", false);
        // The runner must pass the Application itself, otherwise this cast throws before any
        // configuration is set.
        Application application = (Application) context;
        d_2.a(4877L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "init", false);
        BDLocationConfig.setBaseUrl("https://i.service.example");
        BDLocationConfig.setChineseChannel(true);
        // Host info comes from the PrivacyConfirmedHostInfo singleton, cast to ILocationHostInfo.
        BDLocationConfig.setHostInfo((ILocationHostInfo) PrivacyConfirmedHostInfo.INSTANCE);
        // Init is called after all three setters, so it runs with the URL, the channel flag and
        // the host info already set.
        BDLocationConfig.init(application);
        d_2.b(4877L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "init", false);
        d_2.b(31616L, "com.ss.android.ugc.aweme.legoImp.task.BDLocationInitTask", "run", false);
    }

    @Override
    public final Flavor getFallback() {
        d_2.a(31626L, "com.ss.android.ugc.aweme.legoImp.task.BDLocationInitTask", "flavorApp", false);
        Flavor flavor = com.ss.android.ugc.aweme.FlavorProvider.INSTANCE.getFlavor();
        d_2.b(31626L, "com.ss.android.ugc.aweme.legoImp.task.BDLocationInitTask", "flavorApp", false);
        return flavor;
    }
}
