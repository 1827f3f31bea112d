// Stand-in for the account SDK's AccountData: the signed-in account's id (0 when signed out).
package com.ss.android.account.data;

public final class AccountData {
    private static final AccountData INSTANCE = new AccountData();

    public volatile long userId;

    private AccountData() {
    }

    public static AccountData getInstance() {
        return INSTANCE;
    }
}
