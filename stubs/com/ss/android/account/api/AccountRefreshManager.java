// Stand-in for the account SDK's AccountRefreshManager: registers refresh listeners with the account service.
package com.ss.android.account.api;

public final class AccountRefreshManager {
    private static final AccountRefreshManager INSTANCE = new AccountRefreshManager();

    private AccountRefreshManager() {
    }

    public static AccountRefreshManager getInstance() {
        return INSTANCE;
    }

    public void register(OnAccountRefreshListener listener) {
        AccountService.getInstance().addListener(listener);
    }

    public void unregister(OnAccountRefreshListener listener) {
        AccountService.getInstance().removeListener(listener);
    }
}
