/*
 * Gson model of an aweme's video: its size, three play addresses, three covers and its length.
 * Readers take the address through getProperPlayAddr, which tries play_addr first. The H.265
 * address has its own getter and is never chosen by getProperPlayAddr.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;

/**
 * The video of an aweme. videoLength is in milliseconds.
 */
public class Video {
    /**
     * Width and height stay 0 when the JSON lacks them.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("play_addr")
    private FeedItem playAddr;

    @SerializedName("play_addr_h264")
    private FeedItem playAddrH264;

    @SerializedName("play_addr_h265")
    private FeedItem playAddrH265;

    @SerializedName("cover")
    private UrlModel cover;

    @SerializedName("origin_cover")
    private UrlModel originCover;

    @SerializedName("dynamic_cover")
    private UrlModel dynamicCover;

    @SerializedName("video_length")
    private int videoLength;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public FeedItem getPlayAddr() {
        return playAddr;
    }

    public FeedItem getPlayAddrH264() {
        return playAddrH264;
    }

    public FeedItem getPlayAddrH265() {
        return playAddrH265;
    }

    public UrlModel getCover() {
        return cover;
    }

    public UrlModel getOriginCover() {
        return originCover;
    }

    public UrlModel getDynamicCover() {
        return dynamicCover;
    }

    public int getVideoLength() {
        return videoLength;
    }

    /**
     * The address to play: play_addr, or the H.264 address when the server sent only that one.
     */
    public FeedItem getProperPlayAddr() {
        // Example: with play_addr missing and play_addr_h264 present, the H.264 address is
        // returned. With both missing the result is null, so callers must check it.
        return playAddr != null ? playAddr : playAddrH264;
    }
}
