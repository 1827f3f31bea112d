// Stand-in for the user-session SDK's AccountService: the account SDK's service (register, unregister, logout).
package com.ss.android.usersession.core;

public final class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public void register(AccountListener listener) {
        com.ss.android.account.api.AccountService.getInstance().addListener(listener);
    }

    public void unregister(AccountListener listener) {
        com.ss.android.account.api.AccountService.getInstance().removeListener(listener);
    }

    public void logout() {
        com.ss.android.account.api.AccountService.getInstance().logout();
    }
}
