package com.ss.android.ugc.common.component.lifecycle;

import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * A screen part with no views of its own that only follows the lifecycle (resume, pause, stop).
 */
public class LifecycleComponent extends UiComponent {
}
