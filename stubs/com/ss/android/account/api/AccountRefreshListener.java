// Stand-in for the account SDK's refresh listener: (logout done, message id or 0); its other names extend it.
package com.ss.android.account.api;

public interface AccountRefreshListener {
    void onAccountRefresh(boolean logout, int messageResId);
}
