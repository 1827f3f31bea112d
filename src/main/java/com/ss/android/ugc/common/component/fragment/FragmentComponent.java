package com.ss.android.ugc.common.component.fragment;

import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * A component that works on its fragment's views; the fragment, its activity and context come from
 * UiComponent once attached.
 */
public abstract class FragmentComponent extends UiComponent {
}
