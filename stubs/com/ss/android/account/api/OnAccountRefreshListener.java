// Stand-in for the account SDK's refresh listener under its AccountRefreshManager name.
package com.ss.android.account.api;

public interface OnAccountRefreshListener extends AccountRefreshListener {
}
