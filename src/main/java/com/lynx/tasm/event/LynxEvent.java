/*
 * An immutable pair of the component sign and the event name, both set once at construction.
 */
package com.lynx.tasm.event;

/**
 * An event of the component with the given sign.
 */
public class LynxEvent {
    public final int sign;
    public final String name;

    public LynxEvent(int sign, String name) {
        this.sign = sign;
        this.name = name;
    }
}
