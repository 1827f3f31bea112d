/*
 * Runs in the background stage, calling UserManager.inst() and loading one drawable and discarding
 * both results. Any effect comes only from the side effects of those two calls.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.rhea.trace.RheaTrace;

public final class PreloadOptTask extends com.ss.android.ugc.aweme.lego.StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        RheaTrace.enter(31583L, "com.ss.android.ugc.aweme.legoImp.task.PreloadOptTask", "run", false);
        UserManager.inst();
        // Requires a non-null context; the returned Drawable is not stored.
        context.getDrawable(R.drawable.abc_vector_test_opt);
        RheaTrace.exit(31583L, "com.ss.android.ugc.aweme.legoImp.task.PreloadOptTask", "run", false);
    }
}
