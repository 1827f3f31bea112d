/*
 * Base of LynxContext; the default handleException writes at error level under the tag
 * "ComponentContext", and a subclass may override it to handle failures otherwise.
 */
package com.lynx.tasm.behavior;

import android.util.Log;

import com.lynx.tasm.base.LLog;

/**
 * Context shared by the components and operations of one template.
 */
public class ComponentContext {
    /**
     * Receives what a ContextRunnable threw; it is logged with its stack trace.
     */
    public void handleException(Exception e) {
        LLog.log(Log.ERROR, "ComponentContext", Log.getStackTraceString(e));
    }
}
