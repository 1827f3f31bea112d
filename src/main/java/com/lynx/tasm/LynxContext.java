/*
 * Abstract, so each host supplies its own list data; both getters take the sign of the list
 * asking, and exception handling is inherited from ComponentContext unless overridden.
 */
package com.lynx.tasm;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.tasm.behavior.ComponentContext;

/**
 * The template side of a list: it supplies the data of the list with the given sign and hears
 * which item sits at which position.
 */
public abstract class LynxContext extends ComponentContext {
    public abstract JavaOnlyArray getListData(int sign);

    public abstract JavaOnlyArray getListBusinessData(int sign);

    public abstract void sendItemEvent(int sign, int item, long position);
}
