/*
 * Declares one no-argument method, isReady, that implementers answer with a boolean.
 */
package com.ss.android.ugc.aweme.carplay.main;

public interface CarPlayGate {
    boolean isReady();
}
