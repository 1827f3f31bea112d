// Stand-in for the account SDK's service: account id, refresh listeners, logout (ends the session, then tells them).
package com.ss.android.account.api;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.account.data.AccountData;
import com.ss.android.account.session.SessionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    /** The signed-in account's id, 0 when signed out. */
    public volatile long userId;

    private final List<AccountRefreshListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    public void addListener(AccountRefreshListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountRefreshListener listener) {
        listeners.remove(listener);
    }

    public void logout() {
        SessionManager.getInstance().clearSession();
        userId = 0L;
        AccountData.getInstance().userId = 0L;
        main.post(() -> {
            for (AccountRefreshListener listener : listeners) {
                listener.onAccountRefresh(true, 0);
            }
        });
    }
}
