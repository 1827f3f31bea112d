/*
 * Base for tasks that inflate layouts ahead of time and hand each cached view out once. bind
 * creates cacheCount() SparseArrays keyed by layout id, fills each with one view per id from
 * layoutIds(), and schedules a boot-finish startup task. getView, or its alias inflate, removes
 * and returns a matching cached view, or inflates a fresh one when none is left. When the startup
 * task runs, it posts a clear of every cache to the main thread, so views not yet taken are
 * dropped and later calls always inflate.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.ugc.aweme.lego.ActivityTask;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewCacheBaseInflate extends ActivityTask {

    /**
     * Each SparseArray is one cache slot, mapping a layout resource id to a view not yet handed
     * out. Adding and clearing slots lock on this list.
     */
    protected final List<SparseArray<View>> viewCaches = new ArrayList<>();

    /**
     * Scheduled by each successful bind. At the BOOT_FINISH stage it calls recycleView, which
     * empties every slot.
     */
    private StartupTask startupTask = new StartupTask() {
        @Override
        public final TaskStage getStage() {
            return TaskStage.BOOT_FINISH;
        }

        @Override
        public final void run(Context context) {
            MethodTracer.enter(31641L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate$1",
                "run", false);
            recycleView();
            MethodTracer.exit(31641L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate$1",
                "run", false);
        }
    };

    public ViewCacheBaseInflate() {
        super();
        MethodTracer.enter(31605L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "<init>", false);
        MethodTracer.exit(31605L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "<init>", false);
    }

    @Override
    public void bind(final Context context, final Activity activity) {
        MethodTracer.enter(31772L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "inflate", false);
        // A subclass that names an activity class needs the activity itself. Called without one,
        // bind returns before creating any slot or scheduling the release task.
        if (getActivityClass() != null && activity == null) {
            MethodTracer.exit(31772L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
                "inflate", false);
            return;
        }
        // The activity is preferred as the inflation context. The passed context is used only when
        // activity is null, which can happen only when getActivityClass returns null.
        Context mContext = activity;

        if (mContext == null) {
            mContext = context;
        }

        // init cache
        for (int i = 0; i < cacheCount(); i++) {
            // Each bind adds cacheCount() new slots without clearing the old ones. Binding twice
            // before release therefore caches twice as many copies.
            SparseArray<View> viewCache = new SparseArray<>();
            addViewCache(viewCache);
        }

        for (SparseArray<View> viewCache : viewCaches) {
            for (int layoutId : layoutIds()) {
                // Inflating against a throwaway FrameLayout with attachToRoot false resolves the
                // root's layout params from the XML. The view is left without a parent, so it can
                // be added anywhere later.
                viewCache.put(layoutId,
                    LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
            }
        }
        // release the cached views once boot has finished
        ServiceLocator.transaction().addTask(startupTask).commit();
        MethodTracer.exit(31772L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "inflate", false);
    }

    /**
     * Layout resource ids to pre-inflate; each slot receives one view per id.
     */
    protected abstract int[] layoutIds();

    /**
     * Number of slots, and so the number of ready copies of each layout. For example, 2 gives two
     * cached views per id.
     */
    protected int cacheCount() {
        return 1;
    }

    /**
     * Slots are searched in insertion order. The first slot holding the id gives up its view and
     * drops the entry, so each cached view is handed out only once. Example: with cacheCount 2,
     * the first two calls return cached views and the third inflates a new one with the caller's
     * context.
     */
    public final View getView(Context context, int layoutResId) {
        MethodTracer.enter(31830L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "getView", false);
        for (SparseArray<View> viewCache : viewCaches) {
            View view = viewCache.get(layoutResId);
            if (view != null) {
                viewCache.remove(layoutResId);
                MethodTracer
                    .exit(31830L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
                        "getView", false);
                return view;
            }
        }

        // Reached when the id is not in layoutIds, every copy has been taken, or the caches were
        // already cleared.
        View inflate = LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false);
        MethodTracer.exit(31830L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "getView", false);
        return inflate;
    }

    /**
     * The name the loading layout and the feed adapter use for getView.
     */
    public final View inflate(Context context, int layoutResId) {
        return getView(context, layoutResId);
    }

    private void addViewCache(SparseArray<View> cacheContainer) {
        MethodTracer.enter(31871L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "addViewCache", false);
        synchronized (viewCaches) {
            viewCaches.add(cacheContainer);
        }
        MethodTracer.exit(31871L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "addViewCache", false);
    }

    private void recycleView() {
        MethodTracer.enter(31884L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "recycleView", false);
        // The clear is posted to the main looper rather than run on the thread executing the
        // startup task.
        new Handler(Looper.getMainLooper()).post(() -> clearCaches());
        MethodTracer.exit(31884L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "recycleView", false);
    }

    /**
     * Dropping the slots releases references to views never taken. Any later getView falls through
     * to a fresh inflate.
     */
    private void clearCaches() {
        MethodTracer.enter(31918L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "lambda$recycleView$0", false);
        synchronized (viewCaches) {
            viewCaches.clear();
        }
        MethodTracer.exit(31918L, "com.ss.android.ugc.aweme.legoImp.inflate.X2CBaseInflate",
            "lambda$recycleView$0", false);
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return null;
    }
}
