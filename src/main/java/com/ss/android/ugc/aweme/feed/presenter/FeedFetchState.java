/*
 * List model behind the feed pagers. refreshList, loadMoreList and loadLatestList each call fetch
 * with a query type and cursor. The request runs on the TaskExecutor, and handleData merges the
 * returned page into data according to queryType. feedType is kept from request to answer because
 * handleData uses it in the request-id key.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedFetcher;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.api.FeedApi;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of a feed (hot, teen, nearby), fetched count items at a time from the feed endpoint (feed type 7:
 * the nearby feed, through NearbyFeedFetcher). Parameters:
 * (queryType, feedType, pullType[, awemeId]). A refresh (1) replaces the list, a load-more (4) appends
 * the next page after the cursor, a load-latest (2) puts the new items in front. Items go through
 * AwemeManager, so each aid is one shared instance, and keep the request id of their page.
 */
public final class FeedFetchState extends BaseListModel {
    /**
     * Page size sent with every request.
     */
    private final int count;
    /** Whether the running fetch was started from the navigation (a tap on the tab). */
    public boolean triggeredByNav;
    private int feedType;

    public FeedFetchState(int count) {
        this.count = count;
    }

    @Override
    public boolean isValidParams(Object... params) {
        return params != null && params.length >= 3 && params[0] instanceof Integer
                && params[1] instanceof Integer && params[2] instanceof Integer;
    }

    @Override
    public void refreshList(Object... params) {
        fetch(1, 0, params);
    }

    @Override
    public void loadMoreList(Object... params) {
        // Load-more continues from the last page's cursor; with no data yet it starts from 0.
        fetch(4, isDataEmpty() ? 0 : ((AwemeListData) data).cursor, params);
    }

    @Override
    public void loadLatestList(Object... params) {
        fetch(2, 0, params);
    }

    private void fetch(final int type, final long cursor, Object... params) {
        // Stored in the field for handleData. A local copy is captured by the lambda, which needs
        // an effectively final value.
        feedType = (Integer) params[1];
        final int pullType = (Integer) params[2];
        // The fourth argument is optional and used only when it is a String.
        final String awemeId = params.length > 3 && params[3] instanceof String ? (String) params[3] : null;
        final int requestFeedType = feedType;
        TaskExecutor.getInstance().commit(handler, () -> requestFeedType == 7
                ? NearbyFeedFetcher.fetchFeedList(FeedApi.getApi(), cursor, count, 0, pullType, null)
                : FeedApi.fetchFeed(type, cursor, 0, count, requestFeedType, pullType, awemeId), 0);
    }

    @Override
    public void handleData(Object response) {
        AwemeListData page = (AwemeListData) response;
        // An empty page changes no items. A load-more marks the list as ended, so isHasMore turns
        // false, and a refresh replaces data with the page, which may be null.
        isNewDataEmpty = page == null || CollectionUtils.isEmpty(page.items);
        if (isNewDataEmpty) {
            if (data != null && queryType == 4) {
                ((AwemeListData) data).hasMore = 0;
            }
            if (queryType == 1) {
                data = page;
            }
            return;
        }
        List<Aweme> items = new ArrayList<>();
        for (int i = 0; i < page.items.size(); i++) {
            Aweme aweme = AwemeManager.getInstance().updateAweme(page.items.get(i));
            if (aweme == null) {
                continue;
            }
            aweme.setRequestId(page.requestId);
            // The key joins the aid string and the feed type: aid "123" in feed 0 gives "1230". i
            // is the position in the page and counts skipped nulls, so after a dropped first item
            // the next one gets index 1.
            AwemeManager.getInstance().setRequestIdAndIndex(aweme.getAid() + feedType, page.requestId, i);
            items.add(aweme);
        }
        // A refresh, or the first page of any kind, replaces the list with the page, now holding
        // the shared instances.
        if (queryType == 1 || data == null) {
            page.items = items;
            data = page;
            return;
        }
        AwemeListData current = (AwemeListData) data;
        if (current.items == null) {
            current.items = new ArrayList<>();
        }
        // Appends in page order and skips items already present: [A,B] plus page [B,C] gives
        // [A,B,C].
        if (queryType == 4) {
            for (Aweme aweme : items) {
                if (!current.items.contains(aweme)) {
                    current.items.add(aweme);
                }
            }
            current.cursor = page.cursor;
            current.hasMore = page.hasMore;
        } else if (queryType == 2) {
            // New items go first, then the old ones not in the page: [A,B] with page [C,A] gives
            // [C,A,B]. The cursor is kept, so load-more still continues from the old end.
            List<Aweme> merged = new ArrayList<>(items);
            for (Aweme aweme : current.items) {
                if (!merged.contains(aweme)) {
                    merged.add(aweme);
                }
            }
            current.items = merged;
        }
        // Any other query type leaves the items alone but still takes the page's request id and
        // refreshClear.
        current.requestId = page.requestId;
        current.refreshClear = page.refreshClear;
    }

    @Override
    public boolean isHasMore() {
        return data != null && ((AwemeListData) data).hasMore == 1;
    }

    @Override
    public List<Aweme> getItems() {
        return data == null ? null : ((AwemeListData) data).items;
    }
}
