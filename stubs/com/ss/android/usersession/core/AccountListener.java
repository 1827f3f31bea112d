// Stand-in for the user-session SDK's account listener: the account SDK's refresh listener under this name.
package com.ss.android.usersession.core;

public interface AccountListener extends com.ss.android.account.api.AccountRefreshListener {
}
