// Stand-in for the platform SDK's API: the shared user info is kept in the platform's SharedPreferences (nothing is sent).
package com.ss.android.ttplatformsdk.platformapi;

import android.content.Context;

public final class PlatformApiImpl implements PlatformApi {
    private final Context context;

    public PlatformApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public void updateUserInfo(String nickname, String avatarUrl, String sessionKey) {
        context.getSharedPreferences("tt_platform_user", Context.MODE_PRIVATE).edit()
                .putString("nickname", nickname)
                .putString("avatar_url", avatarUrl)
                .putString("session_key", sessionKey)
                .apply();
    }
}
