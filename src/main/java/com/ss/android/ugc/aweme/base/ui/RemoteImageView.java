/*
 * A SimpleDraweeView base that gives subclasses one setup point. Each of the five constructors
 * first lets the Fresco parent build its hierarchy and then calls init between MethodTracer begin
 * and end calls. Subclasses override init instead of repeating logic in every constructor, and
 * they can rely on the hierarchy already existing when init runs.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class RemoteImageView extends SimpleDraweeView {

    /**
     * The supplied hierarchy is used as it is, and init may then adjust it.
     */
    public RemoteImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        MethodTracer.beginMethod(11762L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
        // init runs while the constructor is still executing. An override in a subclass therefore
        // sees that subclass's fields before their initializers have run, so setup there should
        // rely only on getHierarchy and other parent state.
        init();
        MethodTracer.endMethod(11762L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
    }

    public RemoteImageView(Context context) {
        super(context);
        MethodTracer.beginMethod(11764L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
        init();
        MethodTracer.endMethod(11764L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.beginMethod(11766L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
        init();
        MethodTracer.endMethod(11766L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTracer.beginMethod(11768L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
        init();
        MethodTracer.endMethod(11768L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
    }

    /**
     * The fourth argument goes straight to the matching SimpleDraweeView constructor and is not
     * read by this class.
     */
    public RemoteImageView(Context context, AttributeSet attrs, int defStyle, int width) {
        super(context, attrs, defStyle, width);
        MethodTracer.beginMethod(11769L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
        init();
        MethodTracer.endMethod(11769L, "com.ss.android.ugc.aweme.base.ui.RemoteImageView", "<init>", false);
    }

    // Hook for subclasses, called from every constructor.
    protected void init() {

    }
}
