/*
 * Gson maps the music_detail object into musicDetail, which stays null when the key is absent; the
 * other response fields come from BaseResponse.
 */
package com.ss.android.ugc.aweme.music.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

public class MusicDetailResponse extends BaseResponse {
    @SerializedName("music_detail")
    private MusicDetail musicDetail;

    public MusicDetail getMusicDetail() {
        return musicDetail;
    }
}
