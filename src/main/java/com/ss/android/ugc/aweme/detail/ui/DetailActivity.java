/*
 * Hosts a single DetailFragment in detail_container and gives it a copy of the launch intent's
 * extras as its arguments.
 */
package com.ss.android.ugc.aweme.detail.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;

/**
 * The video detail page: the awemes around the one with the "id" extra, in a vertical pager. Extras:
 * "id", "refer" (where the user came from, "web" for a link), "ids" (comma-separated aweme ids to show
 * instead of a single one).
 */
public class DetailActivity extends AmeSSActivity {
    private static final String FRAGMENT_TAG = "detail_fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // After a recreation the fragment manager already holds the tagged fragment, so a new one
        // is added only when none is found.
        if (fragment == null) {
            // The extras are copied so the fragment's arguments are a bundle of their own; an
            // intent with no extras gives an empty bundle.
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            // commitNow adds the fragment before onCreate returns rather than on a later pass.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_container, DetailFragment.newInstance(args), FRAGMENT_TAG)
                    .commitNow();
        }
    }
}
