/*
 * Adds showLogin to the component contract; LoginActivityComponent implements it.
 */
package com.ss.android.ugc.aweme.base.component;

import com.ss.android.ugc.common.component.core.Component;

/**
 * A component of the app's activities; the login one shows the login screen.
 */
public interface ActivityComponent extends Component {
    void showLogin();
}
