/*
 * Immutable config built from a Builder; build copies the Builder's public field once.
 */
package com.ss.android.ugc.aweme.thread;

/**
 * Switches of the shared thread pools; monitoring is off unless the builder turns it on.
 */
public final class ThreadPoolInitConfig {
    public final boolean monitorEnabled;

    private ThreadPoolInitConfig(Builder builder) {
        this.monitorEnabled = builder.monitorEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Defaults to false; changing it after build does not affect configs already built.
         */
        public boolean monitorEnabled;

        public ThreadPoolInitConfig build() {
            return new ThreadPoolInitConfig(this);
        }
    }
}
