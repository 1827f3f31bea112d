/*
 * Pre-inflates the car-play feed item layout for CarPlayMainActivity, two copies at a time,
 * picking the child-mode variant when child mode is on. Before the base class inflates anything,
 * bind initialises the Fresco component from the application.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import android.app.Activity;
import android.content.Context;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.utils.child.ChildModeState;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class CarPlayFeedItemInflate extends ViewCacheBaseInflate {

    @Override
    public final Class<? extends Activity> getActivityClass() {
        return CarPlayMainActivity.class;
    }

    @Override
    public final void bind(Context context, Activity activity) {
        MethodTracer.enter(31684L, "com.ss.android.ugc.aweme.legoImp.inflate.FeedItemInflate", "inflate",
            false);
        // The Fresco component is initialised before super.bind inflates the item views; moving
        // this after super.bind would inflate them first.
        ServiceLocator
            .initComponent(AwemeApplication.getInstance().getFrescoInitComponent());
        super.bind(context, activity);
        MethodTracer.exit(31684L, "com.ss.android.ugc.aweme.legoImp.inflate.FeedItemInflate", "inflate",
            false);
    }

    @Override
    protected final int[] layoutIds() {
        MethodTracer.enter(31714L, "com.ss.android.ugc.aweme.legoImp.inflate.FeedItemInflate",
            "layoutResId", false);
        // Child mode is read when the caches are filled, so a later switch leaves the cached views
        // as they are. getView with the other layout id then misses the cache and inflates a fresh
        // view.
        if (!ChildModeState.getInstance().childMode) {
            int[] iArr = {R.layout.carplay_item_feed};
            MethodTracer
                .exit(31714L, "com.ss.android.ugc.aweme.legoImp.inflate.FeedItemInflate",
                    "layoutResId", false);
            return iArr;
        } else {
            int[] iArr2 = {R.layout.carplay_item_feed_child};
            MethodTracer
                .exit(31714L, "com.ss.android.ugc.aweme.legoImp.inflate.FeedItemInflate",
                    "layoutResId", false);
            return iArr2;
        }
    }

    /**
     * Two slots give two ready item views. A third getView for the same id inflates on demand.
     */
    @Override
    protected final int cacheCount() {
        return 2;
    }

}
