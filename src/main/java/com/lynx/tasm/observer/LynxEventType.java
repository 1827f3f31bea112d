/*
 * Int constants for EventObserver's type argument; the class cannot be instantiated.
 */
package com.lynx.tasm.observer;

public final class LynxEventType {
    public static final int kLynxEventTypeCustomEvent = 0;
    public static final int kLynxEventTypeLayoutEvent = 1;

    private LynxEventType() {
    }
}
