/*
 * Paged list model for a keyword's video results. refreshList and loadMoreList run the search
 * through TaskExecutor, and handleData merges each returned page into data. queryType decides
 * whether a page replaces data or is appended to it. Each item is swapped for the instance
 * AwemeManager.updateAweme returns.
 */
package com.ss.android.ugc.aweme.discover.presenter;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.discover.api.SearchApi;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

import java.util.List;

/**
 * The videos of a keyword, paged: sendRequest(1, keyword) refreshes, sendRequest(4, keyword) loads
 * the next page. data holds every page so far.
 */
public final class SearchVideoModel extends BaseListModel {
    private static final int PAGE_SIZE = 20;

    @Override
    public boolean checkParams(Object... params) {
        // Only two parameters with a String second one pass; a null keyword fails too, since null
        // is never an instance of String.
        return params.length == 2 && params[1] instanceof String;
    }

    @Override
    public void refreshList(Object... params) {
        fetch((String) params[1], 0);
    }

    @Override
    public void loadMoreList(Object... params) {
        // A load-more continues from the stored cursor; when isDataEmpty reports nothing loaded it
        // uses 0, the same cursor as a refresh.
        fetch((String) params[1], isDataEmpty() ? 0 : ((AwemeListData) data).cursor);
    }

    private void fetch(final String keyword, final long cursor) {
        // The request's result goes to handler.
        TaskExecutor.getInstance().commit(handler, () -> SearchApi.searchVideos(keyword, cursor, PAGE_SIZE), 0);
    }

    @Override
    public void handleData(Object result) {
        AwemeListData page = (AwemeListData) result;
        isNewDataEmpty = page == null || CollectionUtils.isEmpty(page.items);
        // An empty refresh stores the empty or null page, which clears the list. An empty
        // load-more keeps the list and sets hasMore to 0, so isHasMore stops further paging.
        if (isNewDataEmpty) {
            if (queryType == TYPE_REFRESH) {
                data = page;
            } else if (data != null) {
                ((AwemeListData) data).hasMore = 0;
            }
            return;
        }
        // Items are replaced in place by whatever AwemeManager returns for them.
        for (int i = 0; i < page.items.size(); i++) {
            page.items.set(i, AwemeManager.getInstance().updateAweme(page.items.get(i)));
        }
        // A load-more with nothing loaded behaves like a refresh. Otherwise the page is appended:
        // for example, a list of 20 plus a page of 15 gives 35 items, with the 15-item page's
        // cursor and hasMore.
        if (queryType == TYPE_REFRESH || data == null) {
            data = page;
        } else {
            AwemeListData all = (AwemeListData) data;
            all.items.addAll(page.items);
            all.cursor = page.cursor;
            all.hasMore = page.hasMore;
        }
    }

    @Override
    public boolean isHasMore() {
        // hasMore is an int flag, and only 1 means more pages.
        return data != null && ((AwemeListData) data).hasMore == 1;
    }

    @Override
    public List<Aweme> getItems() {
        return data == null ? null : ((AwemeListData) data).items;
    }

    public long getCursor() {
        return data == null ? 0 : ((AwemeListData) data).cursor;
    }
}
