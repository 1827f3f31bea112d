// Stand-in for the platform SDK's API: shares the signed-in user's name, avatar and session with the platform.
package com.ss.android.ttplatformsdk.platformapi;

public interface PlatformApi {
    void updateUserInfo(String nickname, String avatarUrl, String sessionKey);
}
