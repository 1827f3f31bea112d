/*
 * The ad part of an aweme as Gson parses it. It extends FeedAdInfo, so creativeId and groupId come
 * with it. adId is a boxed Long and is null when its key is missing. The four UrlModel fields hold
 * the track, click, play and play-over URL lists exactly as sent. Label keeps its text and colors
 * as raw strings.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * The ad part of an aweme that is a raw (in-feed) ad.
 */
public class AwemeRawAd extends FeedAdInfo {
    /**
     * Boxed, so unboxing it into a long throws NullPointerException when the response had no
     * ad_id.
     */
    @SerializedName("ad_id")
    private Long adId;

    @SerializedName("avatar_url")
    private UrlModel avatarUrl;

    @SerializedName("source")
    private String source;

    @SerializedName("title")
    private String title;

    @SerializedName("web_title")
    private String webTitle;

    @SerializedName("web_url")
    private String webUrl;

    @SerializedName("label")
    private Label label;

    @SerializedName("log_extra")
    private String logExtra;

    /**
     * Each of these UrlModel fields is null when its key is absent, so every list must be checked
     * before its URLs are read.
     */
    @SerializedName("track_url_list")
    private UrlModel trackUrlList;

    @SerializedName("click_track_url_list")
    private UrlModel clickTrackUrlList;

    @SerializedName("play_track_url_list")
    private UrlModel playTrackUrlList;

    @SerializedName("play_over_track_url_list")
    private UrlModel playOverTrackUrlList;

    public Long getAdId() {
        return adId;
    }

    public UrlModel getAvatarUrl() {
        return avatarUrl;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Label getLabel() {
        return label;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public UrlModel getTrackUrlList() {
        return trackUrlList;
    }

    public UrlModel getClickTrackUrlList() {
        return clickTrackUrlList;
    }

    public UrlModel getPlayTrackUrlList() {
        return playTrackUrlList;
    }

    public UrlModel getPlayOverTrackUrlList() {
        return playOverTrackUrlList;
    }

    /**
     * Public fields with no getters. The colors stay as the server's strings, so turning them into
     * color values is left to the reader.
     */
    public static class Label {
        @SerializedName("text")
        public String text;

        @SerializedName("text_color")
        public String textColor;

        @SerializedName("bg_color")
        public String bgColor;
    }
}
