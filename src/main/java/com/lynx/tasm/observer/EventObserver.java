/*
 * One callback serves every kind of event, told apart by the int type.
 */
package com.lynx.tasm.observer;

import com.lynx.tasm.event.LynxEvent;

/**
 * Hears the events of a template; type is one of LynxEventType.
 */
public interface EventObserver {
    void onEvent(int type, LynxEvent event);
}
