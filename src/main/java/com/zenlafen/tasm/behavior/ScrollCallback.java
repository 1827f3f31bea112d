package com.zenlafen.tasm.behavior;

public interface ScrollCallback {
    void onScroll();
}
