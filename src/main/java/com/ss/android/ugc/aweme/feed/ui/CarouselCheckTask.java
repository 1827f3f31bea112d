/*
 * Shows a toast saying carousel playback is already on, but only when AppContext.isForSuperapp()
 * and AutoPlayManager.isAutoPlayEnabled() both hold. It runs as a scheduler task at the BACKGROUND
 * stage. FeedRecommendFragment.onViewCreated queues it with a reference to itself.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

final class CarouselCheckTask extends StartupTask {

    final FeedRecommendFragment fragment;

    CarouselCheckTask(FeedRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    @Override
    public final void run(Context context) {
        MethodTracer.enter(32044, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$2", "run", false);
        // Tells the user that carousel playback is already on
        if (AppContext.isForSuperapp()) {
            if (AutoPlayManager.isAutoPlayEnabled()) {
                // The toast uses the fragment's context rather than the run argument, so it needs
                // the fragment still attached when the task runs.
                ToastUtils.displayToast(this.fragment.getContext(), R.string.already_carousel);
            }
        }
        MethodTracer.exit(32044, "com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment$2", "run", false);
    }
}
