/*
 * Fills the size field of a CarplayMenuFragment with a pixel dimension read from resources, and
 * binds no views. The public constructor takes the context from source and passes it to the
 * private one, which does the work.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class CarplayMenuFragment_ViewBinding implements Unbinder {
    @Deprecated
    public CarplayMenuFragment_ViewBinding(CarplayMenuFragment carplayMenuFragment, View source) {
        this(carplayMenuFragment, source.getContext());
        // The tracer starts only after the delegated constructor has finished, because Java
        // requires this(...) to be the first statement.
        MethodTracer.enter(16132L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment_ViewBinding", "<init>", false);
        MethodTracer.exit(16132L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment_ViewBinding", "<init>", false);
    }
    private CarplayMenuFragment_ViewBinding(CarplayMenuFragment carplayMenuFragment, Context context) {
        MethodTracer.enter(16133L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment_ViewBinding", "<init>", false);
        // getDimensionPixelSize converts the dimension resource to a whole number of pixels.
        carplayMenuFragment.size = context.getResources().getDimensionPixelSize(R.dimen.challenge_detail_avatar_size);
        MethodTracer.exit(16133L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment_ViewBinding", "<init>", false);
    }

    /**
     * Empty, because this binding keeps no view references that would need clearing.
     */
    @Override
    public void unbind() {
    }
}
