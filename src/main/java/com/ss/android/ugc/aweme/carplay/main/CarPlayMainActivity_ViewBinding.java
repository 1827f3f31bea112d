/*
 * Binds four views of an inflated layout into fields of a CarPlayMainActivity and later clears
 * them. The constructor looks up each view by id under source and stores it on the target. Unbind
 * nulls those fields and the saved target, so it can succeed only once per binding.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.feed.ui.AdAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class CarPlayMainActivity_ViewBinding implements Unbinder {
    /**
     * Set only by the constructor; null after unbind, which marks the binding as cleared.
     */
    private CarPlayMainActivity target;

    public CarPlayMainActivity_ViewBinding(CarPlayMainActivity target, View source) {
        MethodTracer.enter(16015L, "com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity_ViewBinding", "<init>", false);
        this.target = target;
        // Each lookup throws if the id is missing under source or the view has the wrong class. A
        // failure on a later lookup leaves the earlier fields already assigned.
        target.mDisLikeAwemeLayout = Utils.findRequiredViewAsType(source, R.id.dislike_layout, "field 'mDisLikeAwemeLayout'", DisLikeAwemeLayout.class);
        target.mDisFollowAwemeLauout = Utils.findRequiredViewAsType(source, R.id.disfollow_layout, "field 'mDisFollowAwemeLauout'", DisFollowAwemeLayout.class);
        target.fragmentLeft = Utils.findRequiredViewAsType(source, R.id.fragment_left, "field 'fragmentLeft'", FrameLayout.class);
        target.adAwemeLayout = Utils.findRequiredViewAsType(source, R.id.ad_aweme_layout, "field 'adAwemeLayout'", AdAwemeLayout.class);
        MethodTracer.exit(16015L, "com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity_ViewBinding", "<init>", false);
    }

    @Override
    public void unbind() {
        MethodTracer.enter(16019L, "com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity_ViewBinding", "unbind", false);
        CarPlayMainActivity target = this.target;
        if (target == null) {
            // The tracer exit is recorded before the throw so the traced enter still gets a
            // matching exit.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodTracer.exit(16019L, "com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity_ViewBinding", "unbind", false);
            throw illegalStateException;
        }
        // Cleared first so that a second unbind finds null and throws instead of passing silently.
        this.target = null;
        target.mDisLikeAwemeLayout = null;
        target.mDisFollowAwemeLauout = null;
        target.fragmentLeft = null;
        target.adAwemeLayout = null;
        MethodTracer.exit(16019L, "com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity_ViewBinding", "unbind", false);
    }
}
