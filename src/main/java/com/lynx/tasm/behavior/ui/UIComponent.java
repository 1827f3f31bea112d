/*
 * Ties a template node to its Android view and its child components; hit tests descend through the
 * children's laid-out view bounds.
 */
package com.lynx.tasm.behavior.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lynx.tasm.LynxView;
import com.lynx.tasm.behavior.RenderEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of a template backed by an Android view. The engine sets the fields from the
 * template and its layout, and assigns view from createView.
 */
public abstract class UIComponent {
    public int sign;
    public View view;
    /**
     * Kept in drawing order, with later entries above earlier ones, which is why hitTest scans
     * from the end.
     */
    public List<UIComponent> children = new ArrayList<>();
    public int paddingTop;
    public int paddingBottom;
    public int borderTopWidth;
    public int borderBottomWidth;
    public RenderEngine renderEngine;

    public abstract View createView(Context context);

    /**
     * The view hosting this component's template, or null before the engine has one.
     */
    public LynxView getHost() {
        if (renderEngine == null || renderEngine.uiManager == null) {
            return null;
        }
        return renderEngine.uiManager.lynxView;
    }

    /**
     * The deepest component under the point (in this component's coordinates); the topmost child
     * wins, and this component when no child's view holds the point.
     */
    public UIComponent hitTest(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            UIComponent child = children.get(i);
            View v = child.view;
            // Left and top are inclusive and right and bottom exclusive, in this component's
            // coordinates; a child without a view is skipped.
            if (v != null && x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
                // Shifting by the child's left and top moves the point into the child's
                // coordinates: (50, 30) over a child at left 40, top 20 becomes (10, 10).
                return child.hitTest(x - v.getLeft(), y - v.getTop());
            }
        }
        return this;
    }

    /**
     * Called after the engine has given this component a new layout.
     */
    public void onLayoutUpdated() {
    }

    /**
     * Called when the component leaves the tree: its view leaves its parent.
     */
    public void onDetach() {
        // view stays assigned after unparenting, so a later ListAdapter bind reuses it.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
