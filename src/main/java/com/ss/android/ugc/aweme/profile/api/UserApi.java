/*
 * Wraps two user endpoints: a POST that changes one field of the current user's profile, and a GET
 * on a URL the caller supplies. Each result is parsed into a User from the response's user key.
 */
package com.ss.android.ugc.aweme.profile.api;

import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public final class UserApi {
    public static User updateUserInfo(final String key, final String value) {
        MethodTracer.enter(31078L, "com.ss.android.ugc.aweme.profile.api.UserApi", "updateUserInfo", false);
        List<NameValuePair> list = new ArrayList<>();
        // The uid is always the current user's id from UserManager, followed by exactly one
        // key/value pair holding the field to change and its new value.
        list.add(new NameValuePair("uid", UserManager.inst().getCurUserId()));
        list.add(new NameValuePair(key, value));
        User user = Api.executePostJSONObject("https://aweme.snssdk.com/aweme/v1/commit/user/", list, User.class, "user");
        MethodTracer.exit(31078L, "com.ss.android.ugc.aweme.profile.api.UserApi", "updateUserInfo", false);
        return user;
    }

    /**
     * Takes a full URL rather than an id, so the caller must build the query string itself.
     */
    public static User queryUser(final String userUrl) {
        MethodTracer.enter(31136L, "com.ss.android.ugc.aweme.profile.api.UserApi", "queryUser", false);
        User user = Api.executeGetJSONObject(userUrl, User.class, "user");
        MethodTracer.exit(31136L, "com.ss.android.ugc.aweme.profile.api.UserApi", "queryUser", false);
        return user;
    }
}
