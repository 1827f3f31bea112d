/*
 * Fetches the follow feed in pages on a background task and merges each answer into one list.
 * refreshList and loadMoreList both go through fetch, which builds the request from a cursor and
 * hands it to TaskExecutor. The result comes back through the base model's handler into
 * handleData, which replaces or extends items, updates cursor and hasMore, and drops videos
 * already held. All four item getters return that same live list.
 */
package com.ss.android.ugc.aweme.follow.presenter;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The follow feed: the videos of the users the signed-in user follows, newest first.
 * sendRequest(queryType, pullType, ...): a refresh or load-latest starts over, a load-more appends
 * the next page.
 */
public final class FollowPresenterState extends BaseListModel {
    /**
     * Page size, sent as the count parameter of every request.
     */
    private static final int COUNT = 6;

    public boolean triggeredByNav;
    /**
     * True while a refresh is on its way.
     */
    public volatile boolean newRefreshData;
    /**
     * Wall-clock milliseconds of the latest fetch, whether it was a refresh or a load-more.
     */
    public long lastRequestTime;

    private final List<Aweme> items = new ArrayList<>();
    private long cursor;
    private boolean hasMore;

    @Override
    public void refreshList(Object... params) {
        // Raised before the request goes out; the background task's finally block clears it once
        // the call returns or throws.
        newRefreshData = true;
        fetch(0, params);
    }

    @Override
    public void loadMoreList(Object... params) {
        // Resumes from the cursor of the last handled page; before any page has been handled it is
        // 0, the same as a refresh.
        fetch(cursor, params);
    }

    private void fetch(long fromCursor, Object... params) {
        lastRequestTime = System.currentTimeMillis();
        UrlBuilder builder = new UrlBuilder("https://api.example/aweme/v1/follow/feed/");
        builder.addParam("cursor", fromCursor);
        builder.addParam("count", COUNT);
        // The pull type is optional: it is sent only when a second argument exists and is an
        // Integer, so a call with the query type alone sends none.
        if (params.length > 1 && params[1] instanceof Integer) {
            builder.addParam("pull_type", (Integer) params[1]);
        }
        final String url = builder.toString();
        // Runs the GET off the main thread; its return value or exception goes to the base model's
        // handler, which passes it on to handleData.
        TaskExecutor.getInstance().execute(handler, () -> {
            try {
                return Api.executeGetJSONObject(url, AwemeListData.class, null);
            } finally {
                newRefreshData = false;
            }
        }, 0);
    }

    @Override
    public void handleData(Object result) {
        AwemeListData page = (AwemeListData) result;
        // Set before anything else, so a null page, a null list and an empty list all count as
        // empty.
        isNewDataEmpty = page == null || page.items == null || page.items.isEmpty();
        // A refresh clears the list even when the page is null, so a null answer to a refresh
        // leaves the list empty.
        if (queryType != TYPE_LOAD_MORE) {
            items.clear();
        }
        if (page == null) {
            // With no page there is nothing more to load; the cursor keeps its old value.
            hasMore = false;
            return;
        }
        cursor = page.cursor;
        hasMore = page.hasMore == 1;
        if (page.items == null) {
            return;
        }
        // Ids already held, so a video repeated across pages or within one page is added once.
        // Example: held {a, b} and page [b, c, c] append only c.
        Set<String> held = new HashSet<>();
        for (Aweme aweme : items) {
            held.add(aweme.getAid());
        }
        for (Aweme aweme : page.items) {
            if (aweme != null && held.add(aweme.getAid())) {
                // The list stores whatever AwemeManager returns for the video, which may differ
                // from the parsed object.
                items.add(AwemeManager.getInstance().updateAweme(aweme));
            }
        }
    }

    @Override
    public List<Aweme> getItems() {
        return items;
    }

    public List<Aweme> getFeedItems() {
        return items;
    }

    public List<Aweme> getAwemeItems() {
        return items;
    }

    public List<Aweme> getFollowItems() {
        return items;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }
}
