/*
 * Keeps one request's state: a loading flag, the last result and its listeners. sendRequest runs
 * the three argument checks and raises the loading flag. The subclass then does its work and posts
 * the result, or an exception, as a message to handler. handleMsg clears the flag, stores the data
 * or takes the failure path, and tells each listener. Because the handler runs on the main looper,
 * data writes and listener calls always happen on the main thread.
 */
package com.ss.android.ugc.aweme.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * One request and its result. A subclass checks the arguments (checkParams, isValidArgs or
 * isValidParams), calls super.sendRequest and commits its work with the handler; the result, or
 * the exception the work threw, comes back on the main thread, where the data is kept and the
 * listeners are told.
 */
public class BaseModel<T> {
    /**
     * Bound to the main looper, so handleMsg runs on the main thread whichever thread sends the
     * message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };
    /**
     * The handler under the name some models pass it by.
     */
    public final Handler taskName = handler;

    protected T data;
    protected boolean isLoading;
    protected List<ViewListener> listeners;

    public boolean checkParams(Object... params) {
        return true;
    }

    public boolean isValidArgs(Object... params) {
        return true;
    }

    public boolean isValidParams(Object... params) {
        return true;
    }

    /**
     * False when the arguments are refused; then nothing is sent.
     */
    public boolean sendRequest(Object... params) {
        if (!checkParams(params) || !isValidArgs(params) || !isValidParams(params)) {
            return false;
        }
        isLoading = true;
        return true;
    }

    public void handleMsg(Message msg) {
        isLoading = false;
        // Only an Exception counts as a failure; anything else, null included, is cast unchecked
        // and stored as data.
        if (msg.obj instanceof Exception) {
            notifyFailed((Exception) msg.obj);
        } else {
            handleData((T) msg.obj);
            notifySuccess();
        }
    }

    public void handleData(T result) {
        data = result;
    }

    public T getData() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void addNotifyListener(ViewListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNotifyListener(ViewListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    protected void notifySuccess() {
        if (listeners != null) {
            // Iterates a copy, so a listener that removes itself in its callback doesn't break the
            // loop.
            for (ViewListener listener : new ArrayList<>(listeners)) {
                listener.onSuccess();
            }
        }
    }

    protected void notifyFailed(Exception e) {
        if (listeners != null) {
            for (ViewListener listener : new ArrayList<>(listeners)) {
                listener.onFailed(e);
            }
        }
    }
}
