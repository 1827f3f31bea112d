/*
 * Prepares each page of Aweme items returned for a profile list. Every reply drops deleted and
 * null items, replaces each remaining item with the copy AwemeManager returns, and records the
 * page's request id and the item's position. A load of type 1 replaces the stored data, and a load
 * of type 4 appends to it without duplicates. hiddenAwemeCount keeps the number of deleted items
 * dropped, which ProfileListPresenter copies to its fragment.
 */
package com.ss.android.ugc.aweme.profile.presenter;

import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.Collections;
import java.util.Objects;

public final class ProfileAwemeModel extends BaseAwemeModel {
    /**
     * Resets on a load of type 1 and grows on type 4; other load types and empty replies leave it
     * unchanged.
     */
    int hiddenAwemeCount = 0;

    @Override
    public final void handleData(Object obj) {
        MethodTracer.enter(31241L, "com.ss.android.ugc.aweme.profile.presenter.ProfileAwemeModel",
                "handleData", false);
        // Forwards to the typed overload; an argument that is not AwemeListData throws
        // ClassCastException.
        handleData((AwemeListData) obj);
        MethodTracer.exit(31241L, "com.ss.android.ugc.aweme.profile.presenter.ProfileAwemeModel",
                "handleData", false);
    }

    @Override
    protected final void handleData(AwemeListData awemeListData) {
        MethodTracer.enter(31213L, "com.ss.android.ugc.aweme.profile.presenter.ProfileAwemeModel",
                "handleData", false);
        mIsEmpty = awemeListData == null || CollectionUtils.isEmpty(awemeListData.items);
        if (!mIsEmpty) {
            int hiddenCount = 0;
            // Walking from the end lets a deleted item be removed without shifting the indexes
            // still to visit, e.g. with three items and index 2 deleted, indexes 1 and 0 still
            // point at the same items.
            for (int i = (awemeListData.items.size() - 1); i >= 0; i--) {
                Aweme aweme = awemeListData.items.get(i);
                // Null items are skipped here and removed after the loop.
                if (aweme == null) { continue; }
                if (aweme.getStatus().isDelete()) {
                    Logger.d("dbg", "fakeAwemeCount:" + hiddenCount);
                    hiddenCount++;
                    awemeListData.items.remove(aweme);
                } else {
                    Aweme updatedAweme = AwemeManager.getInstance().updateAweme(aweme);
                    // The key joins the item's aid with uid twice, and i is the item's position in
                    // this page.
                    AwemeManager.getInstance().setRequestIdAndIndex(updatedAweme.getAid() + (uid + uid), awemeListData.requestId, i);
                    awemeListData.items.set(i, updatedAweme);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // removeIf needs API level N or higher; older devices use removeAll with a
                // singleton null, and both paths drop every null.
                awemeListData.items.removeIf(Objects::isNull);
            } else {
                awemeListData.items.removeAll(Collections.singleton(null));
            }
            // Load types other than 1 and 4 leave mData and hiddenAwemeCount as they were.
            switch (mLoadType) {
                case 1:
                    mData = awemeListData;
                    hiddenAwemeCount = hiddenCount;
                    break;
                case 4:
                    this.mData.items.addAll(filterDuplicates(awemeListData.items, this.mData.items));
                    this.mData.cursor = awemeListData.cursor;
                    // Combining with & means that once hasMore is 0 it stays 0, e.g. 1 & 0 gives
                    // 0.
                    this.mData.hasMore = awemeListData.hasMore & this.mData.hasMore;
                    hiddenAwemeCount += hiddenCount;
                    break;
            }
        } else if (this.mData != null) {
            this.mData.hasMore = 0;
        } else {
            this.mData = awemeListData;
        }
        MethodTracer.exit(31213L, "com.ss.android.ugc.aweme.profile.presenter.ProfileAwemeModel",
                "handleData", false);
    }
}
