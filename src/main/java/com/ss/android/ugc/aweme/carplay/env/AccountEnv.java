package com.ss.android.ugc.aweme.carplay.env;

import com.ss.android.ugc.common.component.core.Component;

/**
 * The only way to get the car's account component through a CarplayEnv.
 */
public interface AccountEnv {
    Component getAccountComponent();
}
