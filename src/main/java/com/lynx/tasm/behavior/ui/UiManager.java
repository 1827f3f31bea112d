/*
 * The render engine and config are fixed at construction; lynxView starts null and is set later,
 * and UIComponent.getHost reads it through the render engine.
 */
package com.lynx.tasm.behavior.ui;

import com.lynx.tasm.LynxView;
import com.lynx.tasm.behavior.RenderEngine;

/**
 * UI side of an element context: the engine it renders with and the view that hosts it.
 */
public class UiManager {
    public final RenderEngine renderEngine;
    public final UiManagerConfig config;
    public LynxView lynxView;

    public UiManager(RenderEngine renderEngine, UiManagerConfig config) {
        this.renderEngine = renderEngine;
        this.config = config;
    }

    public static class UiManagerConfig {
    }
}
