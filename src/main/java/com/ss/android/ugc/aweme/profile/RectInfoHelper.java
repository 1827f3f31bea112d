/*
 * Keeps one static weak reference to a support Fragment, replaced on each call to
 * setFragmentWeakReference.
 */
package com.ss.android.ugc.aweme.profile;

import android.support.v4.app.Fragment;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.ref.WeakReference;

public final class RectInfoHelper {
    /**
     * Starts as an empty reference, so get() yields null until a fragment is set; the weak
     * reference does not keep the fragment alive.
     */
    private static WeakReference<Fragment> fragmentReference = new WeakReference(null);

    public static void setFragmentWeakReference(Fragment fragment) {
        MethodTracer.enter(31102L, "com.ss.android.ugc.aweme.profile.RectInfoHelper", "setFragmentWeakReference", false);
        fragmentReference = new WeakReference(fragment);
        MethodTracer.exit(31102L, "com.ss.android.ugc.aweme.profile.RectInfoHelper", "setFragmentWeakReference", false);
    }
}
