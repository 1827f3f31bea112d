/*
 * A plain mutable holder that callers fill; AwemeListCache extends it with a cursor for the next
 * page.
 */
package com.ss.android.ugc.aweme.carplay.data.model;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import java.util.List;

/**
 * A list handed to the detail page: the awemes and whether more can be loaded (hasMore 1).
 */
public class CarPlayDetailInfo {
    public List<Aweme> awemeList;

    public int hasMore;
}
