/*
 * Background startup task queued by SdkInitTask that registers broadcast receivers on the
 * Application it is given. A single LoginReceiver is registered for both "session_expire" and
 * "login_invalid". A VoiceControlReceiver is registered for VIEW intents whose scheme comes from
 * AppContext.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlReceiver;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.login.LoginReceiver;
import com.ss.android.ugc.rhea.trace.MethodTracer;

final class SessionReceiverTask extends StartupTask {

    final SdkInitTask outer;
    /**
     * The receivers are registered on this Application rather than on the context passed to run.
     */
    final Application application;

    SessionReceiverTask(SdkInitTask outer, Application application) {
        this.outer = outer;
        this.application = application;
    }

    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        MethodTracer.enter(31621L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask$2", "run", false);
        LoginReceiver aLoginReceiver = new LoginReceiver();

        // The same LoginReceiver instance is registered twice with two separate filters, so it
        // receives both actions.
        application.registerReceiver(aLoginReceiver, new IntentFilter(
                "session_expire"));
        application.registerReceiver(aLoginReceiver, new IntentFilter(
                "login_invalid"));

        // The filter accepts only VIEW intents in both the DEFAULT and BROWSABLE categories, with
        // the scheme returned by AppContext.instance.getSchema1128().
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(AppContext.instance.getSchema1128());
        application.registerReceiver(new VoiceControlReceiver(), filter);
        MethodTracer.exit(31621L, "com.ss.android.ugc.aweme.legoImp.task.SdkInitTask$2", "run", false);
    }
}
