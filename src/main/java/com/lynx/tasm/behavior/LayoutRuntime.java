/*
 * Layout-side context that keeps the render engine, element factory, view operation queue, shadow
 * tree and thread executor it is given, plus a fresh ObjectStore of its own. The constructor
 * stores its arguments and sets the started flag; it schedules no work.
 */
package com.lynx.tasm.behavior;

import com.lynx.tasm.base.ThreadExecutor;
import com.lynx.tasm.behavior.operation.ViewOperationQueue;
import com.lynx.tasm.behavior.shadow.ShadowTree;

public final class LayoutRuntime extends LayoutContext {
    private final ObjectStore objectStore;
    private final ElementFactory moduleRegistry;
    private final ViewOperationQueue operationQueue;
    private final ShadowTree shadowTree;
    private final ThreadExecutor threadExecutor;
    private boolean isStarted;
    private RenderEngine engine;

    public LayoutRuntime(RenderEngine engine, ElementFactory elementFactory, ViewOperationQueue operationQueue,
            ShadowTree shadowTree, ThreadExecutor threadExecutor) {
        this.engine = engine;
        objectStore = new ObjectStore();
        // The element factory argument is kept under the name moduleRegistry.
        moduleRegistry = elementFactory;
        this.operationQueue = operationQueue;
        this.shadowTree = shadowTree;
        this.threadExecutor = threadExecutor;
        isStarted = true;
    }
}
