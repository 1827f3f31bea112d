// Stand-in for the account SDK's refresh listener: told when the account changed (logout true on a done logout) and
// a message id (0 when there is nothing to show). The SDK's other listener names extend it.
package com.ss.android.account.api;

public interface AccountRefreshListener {
    void onAccountRefresh(boolean logout, int messageResId);
}
