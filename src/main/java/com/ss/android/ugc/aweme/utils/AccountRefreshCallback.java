/*
 * When run as a Callable, pushes the logged-in user's nickname, avatar URL and session key to the
 * platform API. It reads the current user from UserManager and the session key from
 * SessionManager, then builds a PlatformApiImpl on the application context. Both return paths give
 * null, so the Callable's result carries no data.
 */
package com.ss.android.ugc.aweme.utils;

import android.content.Context;

import com.ss.android.account.session.SessionManager;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ttplatformsdk.platformapi.PlatformApi;
import com.ss.android.ttplatformsdk.platformapi.PlatformApiImpl;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

public final class AccountRefreshCallback implements Callable {

    @Override
    public final Object call() {
        MethodTracer.enter(30306L, "com.ss.android.ugc.aweme.utils.AwemeSSOPlatformUtils$1", "call", false);
        Context context = GlobalContext.getContext();
        // Without a global context nothing is sent.
        if (context == null) {
            MethodTracer.exit(30306L, "com.ss.android.ugc.aweme.utils.AwemeSSOPlatformUtils$1", "call", false);
            return null;
        }
        String url;
        User curUser = UserManager.inst().getCurUser();
        UrlModel avatarThumb = curUser.getAvatarThumb();
        // An absent avatar, an absent URL list or an empty list all give an empty URL; otherwise
        // the first URL in the list is used.
        if (avatarThumb == null || avatarThumb.getUrlList() == null || avatarThumb.getUrlList().size() <= 0) {
            url = "";
        } else {
            url = avatarThumb.getUrlList().get(0);
        }
        MethodTracer.enter(4643L, "com.ss.android.ttplatformsdk.platformapi.TTPlatformAPIFactory", "createTTPlatformAPI", false);
        // A new API object is built on every call and is not kept after the update.
        PlatformApi platformApi = new PlatformApiImpl(context.getApplicationContext());
        MethodTracer.exit(4643L, "com.ss.android.ttplatformsdk.platformapi.TTPlatformAPIFactory", "createTTPlatformAPI", false);
        platformApi.updateUserInfo(curUser.getNickname(), url, SessionManager.getInstance().getSessionKey());
        MethodTracer.exit(30306L, "com.ss.android.ugc.aweme.utils.AwemeSSOPlatformUtils$1", "call", false);
        return null;
    }
}
