/*
 * Fetches a user's profile through a lazily created shared instance. queryProfileWithId appends
 * the id to the user endpoint URL and hands a Callable doing the GET to the shared TaskExecutor,
 * together with the caller's Handler. queryProfile takes the same path using the current user's id
 * from UserManager. Neither method returns the User itself; the fetch happens inside the scheduled
 * task.
 */
package com.ss.android.ugc.aweme.profile.api;

import android.os.Handler;

import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

public final class ProfileManager {
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ProfileManager instance;

    public static ProfileManager getInstance() {
        MethodTracer.enter(31055L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "getInstance", false);
        if (instance == null) {
            instance = new ProfileManager();
        }
        ProfileManager profileManager = instance;
        MethodTracer.exit(31055L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "getInstance", false);
        return profileManager;
    }

    public final void queryProfileWithId(final Handler handler, String userId) {
        MethodTracer.enter(31075L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryProfileWithId", false);
        // The id is concatenated without encoding, so it must already be URL-safe; for id 123 the
        // URL ends in ?user_id=123.
        String url = "https://aweme.snssdk.com/aweme/v1/user/?user_id=" + userId;
        MethodTracer.enter(31093L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryUser", false);
        // The method only schedules the task and returns; the network call happens when the
        // executor runs call(), with the handler passed along beside it.
        TaskExecutor.getInstance().execute(handler, new Callable<User>() {
            @Override
            public final User call() throws Exception {
                MethodTracer.enter(31059L, "com.ss.android.ugc.aweme.profile.api.ProfileManager$1", "call", false);
                String str = url;
                MethodTracer.enter(31060L, "com.ss.android.ugc.aweme.profile.api.ProfileApi", "queryUser", false);
                // Reads the part of the response under the user key into a User, the same call
                // shape UserApi.queryUser uses.
                User user = Api.executeGetJSONObject(str, User.class, "user");
                MethodTracer.exit(31060L, "com.ss.android.ugc.aweme.profile.api.ProfileApi", "queryUser", false);
                MethodTracer.exit(31059L, "com.ss.android.ugc.aweme.profile.api.ProfileManager$1", "call", false);
                return user;
            }
        }, 0);
        MethodTracer.exit(31093L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryUser", false);
        MethodTracer.exit(31075L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryProfileWithId", false);
    }

    public final void queryProfile(Handler handler) {
        MethodTracer.enter(31082L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryProfile", false);
        // Same request as queryProfileWithId, for whatever id UserManager reports as current.
        queryProfileWithId(handler, UserManager.inst().getCurUserId());
        MethodTracer.exit(31082L, "com.ss.android.ugc.aweme.profile.api.ProfileManager", "queryProfile", false);
    }
}
