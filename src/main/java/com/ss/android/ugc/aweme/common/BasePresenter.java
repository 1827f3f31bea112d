/*
 * Binds one model, registered as its listener, and one view, each mirrored across alias fields.
 * sendRequest and isLoading defer to the bound model and give false when there is none.
 */
package com.ss.android.ugc.aweme.common;

/**
 * Joins a model and a view: sends the model's request and hears its result. The model is also
 * readable as task, model and request, the view as view.
 */
public class BasePresenter<M extends BaseModel, V> implements ViewListener {
    protected M mModel;
    protected M task;
    protected M model;
    protected M request;
    protected V mView;
    protected V view;

    public void bindModel(M m) {
        // Detaches from the old model first, so a presenter never hears from a model it no longer
        // holds.
        if (mModel != null) {
            mModel.removeNotifyListener(this);
        }
        mModel = task = model = request = m;
        if (m != null) {
            m.addNotifyListener(this);
        }
    }

    public void unbindModel() {
        bindModel(null);
    }

    public void bindView(V v) {
        mView = view = v;
    }

    public void unbindView() {
        mView = view = null;
    }

    public void unBindView() {
        unbindView();
    }

    /** True while a view is bound. */
    public boolean isBindView() {
        return mView != null;
    }

    /**
     * False with no model, or when the model refuses the arguments.
     */
    public boolean sendRequest(Object... params) {
        return mModel != null && mModel.sendRequest(params);
    }

    public boolean isLoading() {
        return mModel != null && mModel.isLoading();
    }

    /**
     * Both callbacks do nothing here; subclasses override them to react to the model.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(Exception e) {
    }
}
