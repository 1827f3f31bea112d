/*
 * Carries a named event's parameters in a final but mutable map; the scroll setters write fixed
 * keys, so calling one again overwrites its entries instead of adding more.
 */
package com.lynx.tasm.event;

import com.lynx.react.bridge.JavaOnlyArray;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named component event with its parameters, as the template receives it.
 */
public class CustomEvent extends LynxEvent {
    /**
     * LinkedHashMap keeps put order, so a walk of the map meets scrollLeft before attachedCells.
     */
    public final Map<String, Object> params = new LinkedHashMap<>();

    public CustomEvent(int sign, String name) {
        super(sign, name);
    }

    public static CustomEvent create(int sign, String name) {
        return new CustomEvent(sign, name);
    }

    public void setScrollParams(int scrollLeft, int scrollTop, int deltaX, int deltaY, JavaOnlyArray attachedCells) {
        params.put("scrollLeft", scrollLeft);
        params.put("scrollTop", scrollTop);
        params.put("deltaX", deltaX);
        params.put("deltaY", deltaY);
        params.put("attachedCells", attachedCells);
    }

    public void setScrollState(int state, JavaOnlyArray attachedCells) {
        params.put("state", state);
        params.put("attachedCells", attachedCells);
    }
}
