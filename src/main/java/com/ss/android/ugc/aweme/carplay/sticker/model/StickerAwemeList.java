package com.ss.android.ugc.aweme.carplay.sticker.model;

import com.ss.android.ugc.aweme.feed.model.AwemeListData;

/**
 * One page of the videos made with a sticker.
 */
public class StickerAwemeList extends AwemeListData {
}
