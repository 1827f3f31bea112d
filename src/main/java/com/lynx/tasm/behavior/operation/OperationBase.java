/*
 * Abstract callback base that keeps the ComponentContext it is built with in a private final
 * field.
 */
package com.lynx.tasm.behavior.operation;

import com.lynx.react.common.callback.Callbacks;
import com.lynx.tasm.behavior.ComponentContext;

public abstract class OperationBase extends Callbacks.BaseCallback {
    private final ComponentContext target;

    protected OperationBase(ComponentContext lynxContext) {
        target = lynxContext;
    }
}
