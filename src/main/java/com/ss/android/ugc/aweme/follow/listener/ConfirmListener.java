/*
 * One-method callback interface, so a caller can hand over its confirm action as a lambda.
 */
package com.ss.android.ugc.aweme.follow.listener;

/**
 * The user agreed in a confirm dialog.
 */
public interface ConfirmListener {
    void onPositive();
}
