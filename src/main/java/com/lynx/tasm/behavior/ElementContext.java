/*
 * Bundles per-render state: a map from integer ids to UI components, the render engine, the
 * element factory and a UiManager built from that engine and a config. Construction marks the
 * context ready with layout enabled.
 */
package com.lynx.tasm.behavior;

import com.lynx.tasm.TemplateAssembler;
import com.lynx.tasm.behavior.ui.UIComponent;
import com.lynx.tasm.behavior.ui.UiManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ElementContext {
    public final HashMap<Integer, UIComponent> viewMap;
    public RenderEngine renderRoot;
    public int nextId;
    public UiManager uiManager;
    public boolean isReady;
    public WeakReference<TemplateAssembler> assemblerRef;
    public boolean isLayoutEnabled;
    private final ElementFactory elementFactory;

    public ElementContext(RenderEngine engine, ElementFactory elementFactory, UiManager.UiManagerConfig config) {
        renderRoot = engine;
        this.elementFactory = elementFactory;
        viewMap = new HashMap<>();
        nextId = -1;
        uiManager = new UiManager(renderRoot, config);
        // Runs after the manager is built so the engine and this context refer to the same
        // UiManager instance.
        renderRoot.uiManager = uiManager;
        isReady = true;
        isLayoutEnabled = true;
    }
}
