/*
 * Static helper that asks the input method service to hide the soft keyboard of the window a view
 * is attached to. hide forwards to hideKeyboard.
 */
package com.ss.android.ugc.aweme.discover.migarate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of the window that holds a view.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /**
     * A null view, or one not attached to a window, changes nothing.
     */
    public static void hideKeyboard(View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was opened, not only when it was shown
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hide(View view) {
        hideKeyboard(view);
    }
}
