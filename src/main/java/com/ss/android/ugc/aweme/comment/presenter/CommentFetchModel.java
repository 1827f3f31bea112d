/*
 * Loads pages of comments for one aweme id and keeps them merged in a single CommentListResponse
 * held as data. refreshList and loadMoreList pick a cursor (zero or the stored one) and call
 * fetchList. fetchList fetches on a background thread and merges the page via handleData. It then
 * tells listeners of success on the UI thread, and finally clears isLoading and reports any fault.
 * handleData replaces the stored response when queryType is 1 and appends to it when queryType is
 * 4; getItems, isHasMore and getTotal read from that merged response.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.comment.api.CommentApi;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.comment.model.CommentListResponse;
import com.ss.android.ugc.aweme.common.ViewListener;
import com.ss.android.ugc.aweme.common.list.AwemeCallback;
import com.ss.android.ugc.aweme.feed.event.CommentMessageEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

/**
 * <p>
 * 描述: 评论列表查询model
 */

public final class CommentFetchModel extends AwemeCallback {

    /**
     * Page size sent with every request.
     */
    private static final int COUNT = 20;

    /**
     * Aweme id of the most recent fetch. It is set before the background request starts and is
     * read by the presenter after success to update comment counts.
     */
    String awemeId;

    @Override
    public void handleData(Object response) {
        MethodTracer.enter(17146L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "handleData", false);
        handleData((CommentListResponse) response);
        MethodTracer.exit(17146L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "handleData", false);
    }

    @Override
    public void refreshList(Object... params) {
        MethodTracer.enter(17129L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "refreshList", false);
        // The aweme id comes from the second parameter, and the cursor is always zero here.
        fetchList((String) params[1], 0, COUNT);
        MethodTracer.exit(17129L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "refreshList", false);
    }

    @Override
    public void loadMoreList(Object... params) {
        MethodTracer.enter(17130L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "loadMoreList", false);
        long j;
        // With nothing loaded yet, paging starts from zero; otherwise it resumes from the cursor
        // of the last merged page. For example, after a page that returned cursor 40, the next
        // request asks for 20 comments from 40.
        if (isDataEmpty()) {
            j = 0;
        } else {
            j = ((CommentListResponse) data).cursor;
        }
        fetchList((String) params[1], j, COUNT);
        MethodTracer.exit(17130L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "loadMoreList", false);
    }

    private void fetchList(String str, long j, int i) {
        MethodTracer.enter(17132L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "fetchList", false);
        this.awemeId = str;
        // The request and handleData run on a background thread, and the second onSuccess moves to
        // the UI thread for listeners. continueWith runs last even when a step faulted, since a
        // fault skips the onSuccess steps and flows straight to it.
        Task.callInBackground(() -> requestComments(j, COUNT))
         .onSuccess(task -> handleResponse(task))
         .onSuccess(task -> notifyBegin(task), Task.UI_THREAD_EXECUTOR, null)
         .continueWith(task -> notifyResult(task));
        MethodTracer.exit(17132L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "fetchList", false);
    }

    private CommentListResponse requestComments(long j, int i) {
        MethodTracer.enter(17155L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$0", false);
        CommentListResponse response = CommentApi.fetchCommentList(awemeId, j, i);
        MethodTracer.exit(17155L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$0", false);
        return response;
    }

    private Object handleResponse(Task<CommentListResponse> task) {
        MethodTracer.enter(17153L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$1", false);
        handleData(task.getResult());
        MethodTracer.exit(17153L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$1", false);
        return null;
    }

    private Object notifyBegin(Task<Object> task) {
        MethodTracer.enter(17151L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$2", false);
        if (listeners != null) {
            for (ViewListener listener : listeners) {
                listener.onSuccess();
            }
        }
        MethodTracer.exit(17151L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$2", false);
        return null;
    }

    /**
     * isLoading is cleared on every call. Listeners hear onFailed with the task's error only when
     * the fetch or the handling failed.
     */
    private Object notifyResult(Task<Object> task) {
        MethodTracer.enter(17148L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$3", false);
        isLoading = false;
        if (task.isFaulted()) {
            if (listeners != null) {
                for (ViewListener listener : listeners) {
                    listener.onFailed(task.getError());
                }
            }
        }
        MethodTracer.exit(17148L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "lambda$fetchList$3", false);
        return null;
    }

    private void handleData(CommentListResponse commentListResponse) {
        MethodTracer.enter(17137L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "handleData", false);
        boolean hasMore = false;
        // A null response, or one with no comments, counts as empty. isNewDataEmpty is set on
        // every call, including calls that change nothing else.
        this.isNewDataEmpty = commentListResponse == null || CollectionUtils.isEmpty(commentListResponse.comments);
        if (this.isNewDataEmpty) {
            // An empty page ends paging for whatever is already stored, so isHasMore turns false.
            if (this.data != null) {
                ((CommentListResponse) this.data).hasMore = false;
            }
        } else if (this.queryType != 1) {
            // Any queryType other than 1 or 4 leaves the stored response untouched.
            if (this.queryType != 4) {
                MethodTracer.exit(17137L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "handleData", false);
                return;
            }
            List<Comment> list = commentListResponse.comments;
            // Appended comments skip any that are already present, so overlapping pages do not
            // produce duplicates.
            addComment(list);
            MethodTracer.enter(17142L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "postMsg", false);
            // The message and its type are read from the stored response, which this branch does
            // not replace, so a message carried only by the new page is not posted here.
            if (((CommentListResponse) this.data).messageType == 1) {
                EventBus.getDefault().post(new CommentMessageEvent(((CommentListResponse) this.data).message,
                        ((CommentListResponse) this.data).messageType));
            }
            MethodTracer.exit(17142L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "postMsg", false);
            ((CommentListResponse) this.data).total = commentListResponse.total;
            ((CommentListResponse) this.data).cursor = commentListResponse.cursor;
            CommentListResponse current = (CommentListResponse) this.data;
            // Paging continues only if both the stored response and the new page say more exist.
            // Stored true with page false gives false, and once false it stays false for later
            // appends.
            if (commentListResponse.hasMore && ((CommentListResponse) this.data).hasMore) {
                hasMore = true;
            }
            current.hasMore = hasMore;
        } else {
            List<Comment> list2 = commentListResponse.comments;
            // The new page becomes the stored response, but its comments are rebuilt through
            // addComment into a fresh list, so duplicates within the page are dropped.
            this.data = commentListResponse;
            CommentListResponse current = (CommentListResponse) this.data;
            current.comments = new ArrayList<>();
            addComment(list2);
        }
        MethodTracer.exit(17137L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "handleData", false);
    }

    private void addComment(List<Comment> list) {
        MethodTracer.enter(17139L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "addComment", false);
        for (Comment comment : list) {
            // Membership uses List.contains, so Comment equality decides what counts as a
            // duplicate, and each check scans the whole list.
            if (!((CommentListResponse) this.data).comments.contains(comment)) {
                ((CommentListResponse) this.data).comments.add(comment);
            }
        }
        MethodTracer.exit(17139L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "addComment", false);
    }

    @Override
    public boolean isHasMore() {
        MethodTracer.enter(17143L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "isHasMore", false);
        // With nothing stored, there is nothing more to page.
        boolean hasMore = this.data != null && ((CommentListResponse) this.data).hasMore;
        MethodTracer.exit(17143L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "isHasMore", false);
        return hasMore;
    }

    @Override
    public List<Comment> getItems() {
        List list = null;
        MethodTracer.enter(17144L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "getItems", false);
        if (this.data != null) {
            // Returns the stored list itself, so later merges show up in it; the result is null
            // before any response has been stored.
            list = ((CommentListResponse) this.data).comments;
        }
        MethodTracer.exit(17144L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "getItems", false);
        return list;
    }

    @Override
    public boolean isValidParams(Object... params) {
        // Exactly two parameters are accepted; only the second, the aweme id, is read by
        // refreshList and loadMoreList.
        return params != null && params.length == 2;
    }

    public int getTotal() {
        MethodTracer.enter(17145L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "getTotal", false);
        int i = 0;
        // Returns zero when isDataEmpty reports true; otherwise returns the total from the latest
        // appended or replacing page.
        if (!isDataEmpty()) {
            i = ((CommentListResponse) this.data).total;
        }
        MethodTracer.exit(17145L, "com.ss.android.ugc.aweme.comment.presenter.CommentFetchModel", "getTotal", false);
        return i;
    }
}
