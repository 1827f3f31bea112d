package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.LynxView;
import com.zenlafen.tasm.behavior.RenderEngine;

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
