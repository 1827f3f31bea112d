// Stand-in for the account SDK's AccountRefreshNotifier: listeners of the account service; notifyRefresh logs out.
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
