/*
 * The emitter exists from construction and is never replaced; lynxContext starts null and is
 * assigned later, so code reading it must allow for null.
 */
package com.lynx.tasm;

import android.content.Context;
import android.widget.FrameLayout;

import com.lynx.tasm.event.EventEmitter;

/**
 * The view that hosts a template: components send their events through its emitter and read
 * their data from its context.
 */
public class LynxView extends FrameLayout {
    public final EventEmitter eventEmitter = new EventEmitter();
    public LynxContext lynxContext;

    public LynxView(Context context) {
        super(context);
    }
}
