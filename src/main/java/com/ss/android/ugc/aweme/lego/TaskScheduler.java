/*
 * getInstance returns a new, empty TaskChain on every call, never a shared one.
 */
package com.ss.android.ugc.aweme.lego;

/**
 * Another name for Lego's task chain.
 */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    public static Lego.TaskChain getInstance() {
        return Lego.taskChain();
    }
}
