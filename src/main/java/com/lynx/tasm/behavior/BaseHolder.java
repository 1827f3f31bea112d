/*
 * Abstract base with one public active flag, which the view queues consult.
 */
package com.lynx.tasm.behavior;

public abstract class BaseHolder {
    public boolean active;
}
