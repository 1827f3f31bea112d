/*
 * When an activity is destroyed, FocusedViewLeakCallbacks reads each named field of the platform
 * input method manager by reflection and sets it to null if it holds a view whose context is that
 * activity. LEAK_FIELD_NAMES offers names, but the callbacks use only the list passed to their
 * constructor, read again on every destroy. The other lifecycle hooks do nothing.
 */
package com.ss.android.ugc.aweme.utils.imm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Works around old Android versions whose input method manager keeps views of destroyed
 * activities: the named fields are cleared when they point into a destroyed activity.
 */
public final class IMMLeaks {
    /**
     * Private fields of InputMethodManager; a name that a platform version lacks is skipped at run
     * time.
     */
    public static final String[] LEAK_FIELD_NAMES = {"mCurRootView", "mServedView", "mNextServedView"};

    private IMMLeaks() {
    }

    public static final class FocusedViewLeakCallbacks implements Application.ActivityLifecycleCallbacks {
        private final List<String> fieldNames;

        public FocusedViewLeakCallbacks(List<String> fieldNames) {
            this.fieldNames = fieldNames;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // A null manager makes field.get throw, the catch swallows it, and nothing is cleared
            // for this activity.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            for (String name : fieldNames) {
                try {
                    // Each name is tried on its own: a missing field (NoSuchFieldException) or a
                    // refused access lands in the catch, and the loop goes on with the next name.
                    Field field = InputMethodManager.class.getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(imm);
                    // A null value fails instanceof, and a view of another, still living activity
                    // is left in place because its context differs.
                    if (value instanceof android.view.View && ((android.view.View) value).getContext() == activity) {
                        field.set(imm, null);
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
