package com.ss.android.ugc.common.component.ui;

import android.os.Bundle;
import android.view.View;

/**
 * A part of a fragment's screen that follows the fragment's lifecycle; the fragment registers it
 * under a key and forwards its lifecycle calls.
 */
public abstract class UiComponent {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
