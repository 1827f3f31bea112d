/*
 * Gson fills the fields from the JSON keys named in SerializedName, and the getters only read
 * them. There are no setters, so values come only from parsing. A key missing from the JSON leaves
 * the Java default: 0, false or null.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * A music. offlineDesc is set when the music is no longer available.
 */
public class MusicDetail {
    /**
     * id is numeric and mid is a string; each is parsed from its own key.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("mid")
    private String mid;

    @SerializedName("music_name")
    private String musicName;

    @SerializedName("author_name")
    private String authorName;

    @SerializedName("cover_thumb")
    private UrlModel coverThumb;

    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("body_dance_url")
    private String bodyDanceUrl;

    @SerializedName("offline_desc")
    private String offlineDesc;

    /**
     * Read by isOriginMusic; a missing key means false.
     */
    @SerializedName("is_origin_music")
    private boolean originMusic;

    /**
     * A missing key leaves 0.
     */
    @SerializedName("user_count")
    private int userCount;

    public long getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public UrlModel getCoverThumb() {
        return coverThumb;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getBodyDanceUrl() {
        return bodyDanceUrl;
    }

    public String getOfflineDesc() {
        return offlineDesc;
    }

    public boolean isOriginMusic() {
        return originMusic;
    }

    public int getUserCount() {
        return userCount;
    }
}
