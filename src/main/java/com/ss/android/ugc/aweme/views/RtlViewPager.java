/*
 * Both constructors hand their arguments straight to ViewPager and nothing is overridden; the
 * two-argument one serves inflation from layout XML.
 */
package com.ss.android.ugc.aweme.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the profile screen's tabs. Pages follow the adapter's order in every layout direction.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
