/*
 * Gson holder of a sticker entrance's name, read straight from the public field.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;

public class StickerEntranceInfo {
    @SerializedName("name")
    public String name;
}
