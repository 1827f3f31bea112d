package com.ss.android.ugc.aweme.music.model;

import com.ss.android.ugc.aweme.feed.model.AwemeListData;

/**
 * One page of the videos that use a music.
 */
public class MusicListResponse extends AwemeListData {
}
