// Stand-in for the account SDK's AccountRefreshNotifier: registers refresh listeners with the account service;
// notifyRefresh logs the account out, which the listeners then hear.
package com.ss.android.account.refresh;

import com.ss.android.account.api.AccountService;

public final class AccountRefreshNotifier {
    private static final AccountRefreshNotifier INSTANCE = new AccountRefreshNotifier();

    private AccountRefreshNotifier() {
    }

    public static AccountRefreshNotifier getInstance() {
        return INSTANCE;
    }

    public void register(AccountRefreshListener listener) {
        AccountService.getInstance().addListener(listener);
    }

    public void unregister(AccountRefreshListener listener) {
        AccountService.getInstance().removeListener(listener);
    }

    public void notifyRefresh() {
        AccountService.getInstance().logout();
    }
}
