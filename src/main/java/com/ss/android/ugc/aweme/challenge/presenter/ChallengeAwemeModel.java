/*
 * Loads challenge or hashtag aweme lists page by page and keeps the merged page in the inherited
 * data field. refreshList and loadMoreList unpack the checked arguments, and fetchList commits the
 * ChallengeApi call to TaskExecutor after recording the list type. handleData registers each aweme
 * of a response with AwemeManager, then replaces or extends data according to queryType. The
 * remaining methods read or seed that same data object.
 */
package com.ss.android.ugc.aweme.challenge.presenter;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.challenge.api.ChallengeApi;
import com.ss.android.ugc.aweme.challenge.model.ChallengeAwemeResponse;
import com.ss.android.ugc.aweme.common.model.AwemeCallback;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChallengeAwemeModel extends AwemeCallback {

    /**
     * List type of the latest fetch, which handleData uses to build each aweme's key; it stays 0
     * until the first fetch.
     */
    private int loadType = 0;

    @Override
    public final void handleData(final Object obj) {
        MethodTracer.enter(16899L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "handleData", false);
        ChallengeAwemeResponse challengeAwemeResponse = (ChallengeAwemeResponse) obj;
        MethodTracer.enter(16893L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "handleData", false);
        boolean isEmpty = challengeAwemeResponse == null || CollectionUtils.isEmpty(challengeAwemeResponse.awemeList);
        isNewDataEmpty = isEmpty;
        // An empty page with existing data sets its has-more flag to 0, which stops paging; with
        // no data, nothing changes.
        if (!isEmpty) {
            int size = challengeAwemeResponse.awemeList.size();
            for (int i = 0; i < size; i++) {
                // The returned instance replaces the list element. With list type 2, the
                // parenthesised offset evaluates to 3002 before it is combined with the id.
                Aweme aweme = challengeAwemeResponse.awemeList.get(i);
                aweme = AwemeManager.getInstance().updateAweme(aweme);
                // Key is the aweme id followed by the list type offset by 3000.
                AwemeManager.getInstance().setRequestIdAndIndex(aweme.getAid() + (loadType + 3000), challengeAwemeResponse.requestId, i);
                challengeAwemeResponse.awemeList.set(i, aweme);
            }
            // queryType 1 replaces the stored page with this one. Other values besides 4 leave
            // data untouched, although the awemes were still registered above.
            switch (queryType) {
                case 1:
                    data = challengeAwemeResponse;
                    break;
                // Appends the awemes and takes the new cursor. The has-more flags are combined
                // with bitwise AND, so 1 & 1 stays 1, but 0 & 1 ends paging.
                case 4:
                    ((ChallengeAwemeResponse) data).awemeList.addAll(challengeAwemeResponse.awemeList);
                    ((ChallengeAwemeResponse) data).cursor = challengeAwemeResponse.cursor;
                    ((ChallengeAwemeResponse) data).hasMore = (challengeAwemeResponse.hasMore & ((ChallengeAwemeResponse) data).hasMore);
                    break;
            }
        } else if (data != null) {
            ((ChallengeAwemeResponse) data).hasMore = 0;
        }
        MethodTracer.exit(16893L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "handleData", false);
        MethodTracer.exit(16899L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "handleData", false);
    }

    @Override
    public final void refreshList(Object... objects) {
        MethodTracer.enter(16888L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "refreshList", false);
        // objects[1] is the key, objects[2] the list type and objects[3] the hashtag flag;
        // objects[0] is not read. A refresh always starts at cursor 0.
        fetchList((String) objects[1], 0, 20, (Integer) objects[2], (Boolean) objects[3]);
        MethodTracer.exit(16888L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "refreshList", false);
    }

    @Override
    public final void loadMoreList(Object... objects) {
        MethodTracer.enter(16891L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "loadMoreList", false);
        // Continues from the stored cursor, or from 0 when isDataEmpty reports no data.
        fetchList((String) objects[1], isDataEmpty() ? 0 : ((ChallengeAwemeResponse) data).cursor, 20, ((Integer) objects[2]).intValue(), ((Boolean) objects[3]).booleanValue());
        MethodTracer.exit(16891L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "loadMoreList", false);
    }

    private void fetchList(final String challengeKey, final long cursor, final int count, final int listType, final boolean isHashtag) {
        MethodTracer.enter(16892L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "fetchList", false);
        // Stored before committing, so handleData builds its keys with this list type.
        loadType = listType;
        // The API call runs inside this Callable, which is committed to TaskExecutor with the
        // inherited handler instead of being run directly here.
        TaskExecutor.getInstance().commit(handler, new Callable<ChallengeAwemeResponse>() {
            @Override
            public final ChallengeAwemeResponse call() throws Exception {
                MethodTracer.enter(16887L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel$1", "call", false);
                ChallengeAwemeResponse challengeAwemeResponse = ChallengeApi.getChallengeAwemeList(challengeKey, cursor, 20, listType, isHashtag);
                MethodTracer.exit(16887L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel$1", "call", false);
                return challengeAwemeResponse;
            }
        }, 0);
        MethodTracer.exit(16892L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "fetchList", false);
    }

    @Override
    public final boolean isHasMore() {
        MethodTracer.enter(16895L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "isHasMore", false);
        // Without data, there are no further pages.
        boolean hasMore = data != null && ((ChallengeAwemeResponse) data).isHasMore();
        MethodTracer.exit(16895L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "isHasMore", false);
        return hasMore;
    }

    @Override
    public final List<Aweme> getItems() {
        MethodTracer.enter(16896L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "getItems", false);
        // Returns the stored list itself, or null when nothing is loaded.
        List list = data == null ? null : ((ChallengeAwemeResponse) data).awemeList;
        MethodTracer.exit(16896L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "getItems", false);
        return list;
    }

    @Override
    public final boolean checkParams(Object... params) {
        // Exactly four arguments are required, matching the indices that refreshList and
        // loadMoreList read.
        return params != null && params.length == 4;
    }

    @Override
    public final void setItems(List list) {
        MethodTracer.enter(16897L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "setItems", false);
        // Keeps any existing cursor but marks more pages as available, whatever the stored flag
        // was.
        if (data == null) {
            data = new ChallengeAwemeResponse();
        }
        ((ChallengeAwemeResponse) data).hasMore = 1;
        ((ChallengeAwemeResponse) data).awemeList = list;
        MethodTracer.exit(16897L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "setItems", false);
    }

    public final void initData(List<Aweme> list, long cursor, int hasMore) {
        MethodTracer.enter(16898L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "initData", false);
        // Replaces data outright, so the previous list, cursor and request id are all dropped.
        data = new ChallengeAwemeResponse();
        ((ChallengeAwemeResponse) data).cursor = cursor;
        ((ChallengeAwemeResponse) data).hasMore = hasMore;
        ((ChallengeAwemeResponse) data).awemeList = list;
        MethodTracer.exit(16898L, "com.ss.android.ugc.aweme.challenge.presenter.ChallengeAwemeModel", "initData", false);
    }
}
