/*
 * Extends CarPlayDetailInfo so that it can go through MemoryStorage.put, and adds the cursor the
 * detail page loads its next page from.
 */
package com.ss.android.ugc.aweme.carplay.detail.model;

import com.ss.android.ugc.aweme.carplay.data.model.CarPlayDetailInfo;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import java.util.List;

/**
 * A grid's list kept for the detail page opened from it, with the cursor to load more.
 */
public class AwemeListCache extends CarPlayDetailInfo {
    public long cursor;

    /**
     * Stores the given list itself, not a copy.
     */
    public static AwemeListCache create(List<Aweme> awemeList, long cursor, int hasMore) {
        AwemeListCache cache = new AwemeListCache();
        cache.awemeList = awemeList;
        cache.cursor = cursor;
        cache.hasMore = hasMore;
        return cache;
    }
}
