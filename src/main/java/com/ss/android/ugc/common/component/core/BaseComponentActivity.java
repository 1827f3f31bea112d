/*
 * onCreate asks registerComponents for the keyed components, keeps the returned array and calls
 * each one's onCreate; onResume, onPause and onDestroy reach them the same way. Every hook runs
 * the activity's own super call first, then the components in SparseArray order, that is by
 * ascending key.
 */
package com.ss.android.ugc.common.component.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

/**
 * An activity made of components: registerComponents() gives them at creation, and each follows
 * the activity's lifecycle.
 */
public abstract class BaseComponentActivity extends AppCompatActivity {
    private SparseArray<Component> components = new SparseArray<>();

    public abstract SparseArray<Component> registerComponents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SparseArray<Component> registered = registerComponents();
        // Null keeps the empty default, so the loops below simply run zero times.
        if (registered != null) {
            components = registered;
        }
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onDestroy();
        }
    }
}
