/*
 * In the IDLE stage, checks in and then queries the user, but only when UserManager reports a
 * login; otherwise run does nothing between its paired calls.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.rhea.d.d_2;

public final class BootLoginQueryTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.IDLE;
    }

    @Override
    public final void run(Context context) {
        d_2.a(31627L, "com.ss.android.ugc.aweme.legoImp.task.BootLoginQueryTask", "run", false);
        if (UserManager.inst().isLogin()) {
            // checkIn is called before queryUser, and both go through the UserManager.inst()
            // singleton.
            UserManager.inst().checkIn();
            UserManager.inst().queryUser();
        }
        d_2.b(31627L, "com.ss.android.ugc.aweme.legoImp.task.BootLoginQueryTask", "run", false);
    }
}
