/*
 * Carries a list model's outcome to its view. bindModel subscribes the presenter to the model's
 * notifications. sendRequest passes a request to the model and, if the model takes it, shows the
 * loading state for the model's query type. The model later calls onSuccess or onFailed, which
 * pick the result or failure method by that same type. Every setter assigns both fields of each
 * name pair together, so they never differ through this class. With no model or no view bound,
 * these paths return without touching the view.
 */
package com.ss.android.ugc.aweme.common.presenter;

import com.ss.android.ugc.aweme.common.ViewListener;
import com.ss.android.ugc.aweme.common.callback.ListDataCallback;

import java.util.List;

/**
 * Joins a list model and its view: shows the loading state of each request and hands the view
 * the items or the error by query type. The model is also readable as model, the view as view.
 */
public class BasePresenter<M extends BaseListModel> implements ViewListener {
    protected M mModel;
    protected M model;
    protected DataCallback mView;
    protected DataCallback view;

    /**
     * Leaves the old model's listeners before joining the new one, so the presenter stays
     * subscribed to the bound model only; passing null just detaches.
     */
    public void bindModel(M m) {
        if (mModel != null) {
            mModel.removeNotifyListener(this);
        }
        mModel = model = m;
        if (m != null) {
            m.addNotifyListener(this);
        }
    }

    public void unbindModel() {
        bindModel(null);
    }

    public M getModel() {
        return mModel;
    }

    /**
     * The model under the name the follow feed uses.
     */
    public M getState() {
        return mModel;
    }

    public void setState(M m) {
        bindModel(m);
    }

    public void setDataCallback(DataCallback v) {
        bindView(v);
    }

    /**
     * Lets go of the model and the view.
     */
    public void onDestroy() {
        unbindModel();
        unbindView();
    }

    public void bindView(DataCallback v) {
        mView = view = v;
    }

    public void unbindView() {
        mView = view = null;
    }

    public boolean isLoading() {
        return mModel != null && mModel.isLoading();
    }

    /**
     * The loading state is shown only after the model accepted the request. With no model bound,
     * or when the model refuses, this returns false and the view keeps its state. The query type
     * is read after the model took the request; an unknown type shows nothing but still returns
     * true.
     */
    public boolean sendRequest(Object... params) {
        if (mModel == null || !mModel.sendRequest(params)) {
            return false;
        }
        if (mView != null) {
            switch (mModel.getListQueryType()) {
                case BaseListModel.TYPE_REFRESH:
                    mView.showLoading();
                    break;
                case BaseListModel.TYPE_LOAD_LATEST:
                    mView.showLoadLatestLoading();
                    break;
                case BaseListModel.TYPE_LOAD_MORE:
                    mView.showLoadMoreLoading();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * A feed request: the query type followed by the feed's own arguments.
     */
    public boolean requestFeed(Object... params) {
        return sendRequest(params);
    }

    public boolean removeItem(Object item) {
        return deleteItem(item);
    }

    /**
     * Removes the item from the model and tells the view its former position.
     */
    public boolean deleteItem(Object item) {
        if (mModel == null) {
            return false;
        }
        // The position is read before deleting, since the item then leaves the list. It is -1 when
        // the model has no list or the item is not in it, and the view is still told when the
        // model reports the deletion.
        List items = mModel.getItems();
        int position = items == null ? -1 : items.indexOf(item);
        if (!mModel.deleteItem(item)) {
            return false;
        }
        // Only a view of one of these two types hears of the deletion; one implementing both is
        // told once, as a ListDataCallback.
        if (mView instanceof ListDataCallback) {
            ((ListDataCallback) mView).onItemDeleted(position);
        } else if (mView instanceof AdapterListener) {
            ((AdapterListener) mView).onItemDeleted(position);
        }
        return true;
    }

    @Override
    public void onSuccess() {
        if (mModel == null || mView == null) {
            return;
        }
        switch (mModel.getListQueryType()) {
            case BaseListModel.TYPE_REFRESH:
                // Only a refresh checks for no data; a load-latest or load-more result is passed
                // on even if it adds nothing.
                if (mModel.isDataEmpty()) {
                    mView.showLoadEmpty();
                } else {
                    mView.onRefreshResult(mModel.getItems(), mModel.isHasMore());
                }
                break;
            case BaseListModel.TYPE_LOAD_LATEST:
                mView.onLoadLatestResult(mModel.getItems(), mModel.isHasMore());
                break;
            case BaseListModel.TYPE_LOAD_MORE:
                mView.onLoadMoreResult(mModel.getItems(), mModel.isHasMore());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(Exception e) {
        if (mModel == null || mView == null) {
            return;
        }
        // Each query type goes to its own failure method, which by default shows the matching
        // error view; an unknown type is dropped.
        switch (mModel.getListQueryType()) {
            case BaseListModel.TYPE_REFRESH:
                mView.onRefreshFailed(e);
                break;
            case BaseListModel.TYPE_LOAD_LATEST:
                mView.onLoadLatestFailed(e);
                break;
            case BaseListModel.TYPE_LOAD_MORE:
                mView.onLoadMoreFailed(e);
                break;
            default:
                break;
        }
    }
}
