/*
 * Pages through one user's posted or liked videos for a list presenter. checkParams accepts a
 * three-item request whose second item is the user id and whose third is the list type.
 * refreshList fetches from cursor 0, and loadMoreList fetches from the cursor of the page held in
 * mData. fetch builds the request URL and hands the JSON call to TaskExecutor with this model's
 * handler. Subclasses implement handleData to keep the page in mData and set mIsEmpty, which the
 * getters below read.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A user's videos, page by page: sendRequest(queryType, uid, listType) where listType 0 is the
 * videos the user posted and 1 the videos the user liked. A load-more continues from the cursor of
 * the pages held.
 */
public abstract class BaseAwemeModel extends BaseListModel {
    /**
     * Page size sent as count on every request.
     */
    private static final int COUNT = 20;

    protected AwemeListData mData;
    protected boolean mIsEmpty;
    /**
     * The query type of the request whose page is being handled.
     */
    protected int mLoadType;
    protected String uid;

    @Override
    public abstract void handleData(Object obj);

    protected abstract void handleData(AwemeListData awemeListData);

    @Override
    public final List<Aweme> getItems() {
        return mData == null ? null : mData.items;
    }

    @Override
    public final boolean isHasMore() {
        // True only when the held page reports hasMore as exactly 1; no page at all means false.
        return mData != null && mData.hasMore == 1;
    }

    @Override
    public final boolean isNewDataEmpty() {
        return mIsEmpty;
    }

    @Override
    public final boolean checkParams(Object... params) {
        // Rejects null, wrong-length or mistyped argument lists before refreshList or loadMoreList
        // cast them; params[0] is not checked here.
        return params != null && params.length == 3 && params[1] instanceof String && params[2] instanceof Integer;
    }

    @Override
    public final void refreshList(Object... params) {
        fetch((String) params[1], (Integer) params[2], 0);
    }

    @Override
    public final void loadMoreList(Object... params) {
        // With no page held yet, a load-more falls back to cursor 0, the same as a refresh.
        fetch((String) params[1], (Integer) params[2], mData == null ? 0 : mData.cursor);
    }

    private void fetch(String userId, int listType, long cursor) {
        mLoadType = queryType;
        uid = userId;
        UrlBuilder builder = new UrlBuilder(listType == 1 ? "https://api.example/aweme/v1/aweme/favorite/"
                : "https://api.example/aweme/v1/aweme/post/");
        builder.addParam("user_id", userId);
        builder.addParam("max_cursor", cursor);
        builder.addParam("count", COUNT);
        final String url = builder.toString();
        TaskExecutor.getInstance().execute(handler, () -> Api.executeGetJSONObject(url, AwemeListData.class, null), 0);
    }

    /**
     * The awemes of newList whose aid is not among old, in their order.
     */
    protected final List<Aweme> filterDuplicates(List<Aweme> newList, List<Aweme> old) {
        // held.add returns false for an aid already present, so the loop also drops repeats inside
        // newList itself. For example, old aids [a, b] and new [b, c, c] give [c]. old may be
        // null, but newList must not be.
        Set<String> held = new HashSet<>();
        if (old != null) {
            for (Aweme aweme : old) {
                held.add(aweme.getAid());
            }
        }
        List<Aweme> fresh = new ArrayList<>();
        for (Aweme aweme : newList) {
            if (held.add(aweme.getAid())) {
                fresh.add(aweme);
            }
        }
        return fresh;
    }
}
