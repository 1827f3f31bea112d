package com.ss.android.ugc.common.component.lifecycle;

import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * A component that only follows the fragment's lifecycle and owns no views.
 */
public abstract class LifecycleComponent extends UiComponent {
}
