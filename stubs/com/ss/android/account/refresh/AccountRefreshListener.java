// Stand-in for the account SDK's refresh listener under its refresh-package name.
package com.ss.android.account.refresh;

public interface AccountRefreshListener extends com.ss.android.account.api.AccountRefreshListener {
}
