package com.ss.android.ugc.aweme.profile.model;

/**
 * Answer to an avatar upload (under "data"). The app reads no field of it.
 */
public class AvatarUploadResponse {
}
