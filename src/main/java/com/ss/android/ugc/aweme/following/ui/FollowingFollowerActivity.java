/*
 * Hosts one SimpleUserFragment for a user's following or follower list. Callers fill an Intent
 * through Builder with the uid, whether the list is the signed-in user's own, the page type by
 * enum name and, optionally, the user as Gson JSON. onCreate reads the same extras back, sets the
 * title from the page type and passes them on to SimpleUserFragment.newInstance.
 */
package com.ss.android.ugc.aweme.following.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.api.GsonHolder;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.profile.model.User;

/**
 * A user's following or follower list, opened from the counts of a profile header.
 */
public final class FollowingFollowerActivity extends AmeSSActivity {
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_IS_MINE = "is_mine";
    private static final String EXTRA_PAGE_TYPE = "page_type";
    private static final String EXTRA_USER = "user";
    private static final String FRAGMENT_TAG = "FOLLOW_LIST";

    public static final class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity, String uid, boolean isMine, SimpleUserFragment.PageType pageType) {
            this.activity = activity;
            // The page type travels as its enum name and is turned back with valueOf in onCreate,
            // so both sides must use the same PageType constants.
            this.intent = new Intent(activity, FollowingFollowerActivity.class)
                    .putExtra(EXTRA_UID, uid)
                    .putExtra(EXTRA_IS_MINE, isMine)
                    .putExtra(EXTRA_PAGE_TYPE, pageType.name());
        }

        public Builder setUser(User user) {
            // The user is sent as a JSON string; without this call onCreate passes a null user to
            // the fragment.
            intent.putExtra(EXTRA_USER, GsonHolder.gson.toJson(user));
            return this;
        }

        public void start() {
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_following_follower);
        Intent intent = getIntent();
        SimpleUserFragment.PageType pageType = SimpleUserFragment.PageType.valueOf(intent.getStringExtra(EXTRA_PAGE_TYPE));
        ((TextView) findViewById(R.id.follow_list_title)).setText(
                pageType == SimpleUserFragment.PageType.follower ? R.string.follower_title : R.string.following_title);
        // After a configuration change the fragment manager restores the tagged fragment itself,
        // so a new one is made only on the first create; the title and back button are still set
        // every time.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            String userJson = intent.getStringExtra(EXTRA_USER);
            User user = userJson == null ? null : GsonHolder.gson.fromJson(userJson, User.class);
            Fragment fragment = SimpleUserFragment.newInstance(intent.getStringExtra(EXTRA_UID),
                    intent.getBooleanExtra(EXTRA_IS_MINE, false), pageType, user);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, FRAGMENT_TAG).commit();
        }
        findViewById(R.id.follow_list_back).setOnClickListener(v -> finish());
    }
}
