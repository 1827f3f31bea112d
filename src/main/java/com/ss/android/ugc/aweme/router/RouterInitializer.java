/*
 * Registers four URL patterns with RouterManager when this init task runs. The first is a fixed
 * path; each of the other three ends in one named segment, which ActivityRouter passes on as the
 * string extra "id" or "uid".
 */
package com.ss.android.ugc.aweme.router;

import com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;

/**
 * The in-app pages that URLs open.
 */
public class RouterInitializer implements RouterManager.InitTask {
    @Override
    public void initialize() {
        RouterManager.addActivityRouter("aweme://main/carplay/", CarPlayMainActivity.class);
        RouterManager.addActivityRouter("aweme://aweme/detail/:id", DetailActivity.class);
        RouterManager.addActivityRouter("aweme://challenge/detail/:id", CarPlayChallengeDetailActivity.class);
        RouterManager.addActivityRouter("aweme://user/profile/carplay/:uid", CarPlayUserProfileActivity.class);
    }
}
