/*
 * Pages through one of a user's two lists, chosen once by the page type given at construction.
 * refreshList starts from cursor 0 and loadMoreList from the saved cursor. Both build the request
 * in fetch and run it on TaskExecutor, whose result reaches handleData, where the page's list for
 * this page type replaces or extends users.
 */
package com.ss.android.ugc.aweme.following.ui;

import com.google.gson.annotations.SerializedName;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.profile.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a user follows, or the users following them, page by page: sendRequest(queryType, uid).
 */
public final class FollowingListModel extends BaseListModel {
    /**
     * Users asked for per page.
     */
    private static final int COUNT = 20;

    /**
     * One page of users; the server fills the list of the page type asked for.
     */
    public static final class Page extends BaseResponse {
        @SerializedName("followings")
        public List<User> followings;
        @SerializedName("followers")
        public List<User> followers;
        @SerializedName("cursor")
        public long cursor;
        /**
         * 1 means another page exists; any other value ends paging in handleData.
         */
        @SerializedName("has_more")
        public int hasMore;
    }

    private final SimpleUserFragment.PageType pageType;
    private final List<User> users = new ArrayList<>();
    private long cursor;
    private boolean hasMore;

    public FollowingListModel(SimpleUserFragment.PageType pageType) {
        this.pageType = pageType;
    }

    @Override
    public boolean checkParams(Object... params) {
        // Requires exactly two arguments, with the uid as the second and a String; refreshList and
        // loadMoreList cast params[1] without checking it again.
        return params != null && params.length == 2 && params[1] instanceof String;
    }

    @Override
    public void refreshList(Object... params) {
        fetch((String) params[1], 0);
    }

    @Override
    public void loadMoreList(Object... params) {
        fetch((String) params[1], cursor);
    }

    private void fetch(String uid, long fromCursor) {
        // The endpoint follows the page type: follower asks for followers, and the other type asks
        // for followings.
        UrlBuilder builder = new UrlBuilder(pageType == SimpleUserFragment.PageType.follower
                ? "https://api.example/aweme/v1/user/follower/list/" : "https://api.example/aweme/v1/user/following/list/");
        builder.addParam("user_id", uid);
        builder.addParam("cursor", fromCursor);
        builder.addParam("count", COUNT);
        final String url = builder.toString();
        TaskExecutor.getInstance().execute(handler, () -> Api.executeGetJSONObject(url, Page.class, null), 0);
    }

    @Override
    public void handleData(Object result) {
        Page page = (Page) result;
        List<User> list = page == null ? null
                : pageType == SimpleUserFragment.PageType.follower ? page.followers : page.followings;
        isNewDataEmpty = list == null || list.isEmpty();
        if (queryType != TYPE_LOAD_MORE) {
            users.clear();
        }
        // A null page leaves cursor and hasMore as they were, while a refresh has already emptied
        // the list.
        if (page != null) {
            cursor = page.cursor;
            hasMore = page.hasMore == 1;
        }
        if (list != null) {
            // Pages are appended as they arrive, with no check for users already held.
            users.addAll(list);
        }
    }

    @Override
    public List<User> getItems() {
        return users;
    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }
}
