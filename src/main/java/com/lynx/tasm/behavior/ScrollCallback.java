/*
 * Has one abstract method, so a lambda can implement it.
 */
package com.lynx.tasm.behavior;

public interface ScrollCallback {
    void onScroll();
}
