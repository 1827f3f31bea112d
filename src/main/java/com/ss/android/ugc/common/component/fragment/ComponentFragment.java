/*
 * components holds what registerComponents returned; onCreate attaches each one to this fragment
 * and forwards onCreate, and the later hooks, the visibility hint and the hidden flag are
 * forwarded the same way after the fragment's own super call, in ascending key order. The array is
 * replaced only in onCreate, so a call arriving earlier reaches the empty default.
 */
package com.ss.android.ugc.common.component.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.ss.android.ugc.common.component.ui.UiComponent;

/**
 * A fragment made of components: registerComponents() gives them, keyed, when the fragment is
 * created; each is attached and then follows the fragment's lifecycle. The view's own calls
 * (onViewCreated, onDestroyView) are the fragment's to pass on, as the feed fragments do.
 */
public class ComponentFragment extends Fragment {
    /**
     * Public and replaced as a whole in onCreate; a reference taken before onCreate keeps pointing
     * at the old empty array.
     */
    public SparseArray<UiComponent> components = new SparseArray<>();

    /** Subclasses add to what the superclass returns. */
    public SparseArray<UiComponent> registerComponents() {
        // The base returns a new empty array, so a subclass calling super gets one it can fill.
        return new SparseArray<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SparseArray<UiComponent> registered = registerComponents();
        if (registered != null) {
            components = registered;
        }
        for (int i = 0; i < components.size(); i++) {
            UiComponent component = components.valueAt(i);
            // attach comes first so that a component can already use getFragment, getActivity and
            // getContext inside its own onCreate.
            component.attach(this);
            component.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // ViewPager adapters may set this hint before the fragment is created; the loop then sees
        // the empty default and no component is told.
        super.setUserVisibleHint(isVisibleToUser);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (int i = 0; i < components.size(); i++) {
            components.valueAt(i).onHiddenChanged(hidden);
        }
    }
}
