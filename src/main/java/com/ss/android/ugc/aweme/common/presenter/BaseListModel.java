/*
 * Dispatches each request by its query type and records that type, so the result handler can tell
 * a refresh from a load more. The subclass supplies the list, its paging state and the three load
 * methods. The default loadLatestList finishes at once with an empty result, through the same
 * handler path a real request would use.
 */
package com.ss.android.ugc.aweme.common.presenter;

import com.ss.android.ugc.aweme.common.BaseModel;

import java.util.List;

/**
 * A paged list. The first request argument is the query type: 1 refreshes the list, 2 loads the
 * items newer than it, 4 loads the next page; the rest go to refreshList, loadLatestList or
 * loadMoreList, whose result comes back through the handler to handleData.
 */
public abstract class BaseListModel extends BaseModel<Object> {
    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_LATEST = 2;
    public static final int TYPE_LOAD_MORE = 4;

    protected int queryType;
    protected boolean isNewDataEmpty;

    public abstract void refreshList(Object... params);

    public abstract void loadMoreList(Object... params);

    public abstract boolean isHasMore();

    public abstract List getItems();

    /**
     * A model that has no newer items keeps its list.
     */
    public void loadLatestList(Object... params) {
        handleMsgLater();
    }

    public void setItems(List items) {
    }

    @Override
    public boolean sendRequest(Object... params) {
        // The type is checked before super, so a bad first argument never raises the loading flag.
        if (params == null || params.length == 0 || !(params[0] instanceof Integer) || !super.sendRequest(params)) {
            return false;
        }
        queryType = (Integer) params[0];
        switch (queryType) {
            case TYPE_REFRESH:
                // Each load method gets the whole array, type at index 0 included; for example,
                // sendRequest(4, cursor) calls loadMoreList(4, cursor).
                refreshList(params);
                break;
            case TYPE_LOAD_LATEST:
                loadLatestList(params);
                break;
            case TYPE_LOAD_MORE:
                loadMoreList(params);
                break;
            default:
                // super already raised the loading flag, so an unknown type such as 3 must lower
                // it again.
                isLoading = false;
                return false;
        }
        return true;
    }

    public int getListQueryType() {
        return queryType;
    }

    public boolean isNewDataEmpty() {
        return isNewDataEmpty;
    }

    public boolean isDataEmpty() {
        List items = getItems();
        return items == null || items.isEmpty();
    }

    /**
     * Removes the item from the list; false when it is not there.
     */
    public boolean deleteItem(Object item) {
        List items = getItems();
        return items != null && items.remove(item);
    }

    private void handleMsgLater() {
        // Posted rather than run directly, so listeners hear the result after sendRequest returns,
        // as they would with a real request.
        handler.post(() -> {
            isLoading = false;
            isNewDataEmpty = true;
            notifySuccess();
        });
    }
}
