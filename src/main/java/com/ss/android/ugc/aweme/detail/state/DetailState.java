/*
 * Holds a single public mutable flag, active, and no other state.
 */
package com.ss.android.ugc.aweme.detail.state;

public final class DetailState {
    public boolean active;
}
