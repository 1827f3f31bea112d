/*
 * Uploads anti-spam data under the fixed "cold_start" tag through the AntispamApi singleton,
 * scheduled in the IDLE stage. getFallback returns the flavor from FlavorProvider.INSTANCE.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.ss.android.ugc.aweme.app.astispam.AntispamApi;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.d.d_2;

public final class AntiSpamApiTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.IDLE;
    }

    @Override
    public final void run(Context context) {
        d_2.a(31611L, "com.ss.android.ugc.aweme.legoImp.task.AntiSpamApiTask", "run", false);
        // Each run makes exactly one upload call, passing through whatever context the runner
        // supplied without casting it.
        AntispamApi.getInstance().upload(context, "cold_start");
        d_2.b(31611L, "com.ss.android.ugc.aweme.legoImp.task.AntiSpamApiTask", "run", false);
    }

    @Override
    public final Flavor getFallback() {
        d_2.a(31618L, "com.ss.android.ugc.aweme.legoImp.task.AntiSpamApiTask", "flavorApp", false);
        Flavor flavor = com.ss.android.ugc.aweme.FlavorProvider.INSTANCE.getFlavor();
        d_2.b(31618L, "com.ss.android.ugc.aweme.legoImp.task.AntiSpamApiTask", "flavorApp", false);
        return flavor;
    }
}
