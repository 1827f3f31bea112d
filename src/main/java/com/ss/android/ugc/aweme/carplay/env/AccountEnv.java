package com.ss.android.ugc.aweme.carplay.env;

import com.ss.android.ugc.aweme.framework.core.AccountService;

/**
 * The only way to get the AccountService through a CarplayEnv.
 */
public interface AccountEnv {
    AccountService getAccountService();
}
