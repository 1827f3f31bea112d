/*
 * A singleton whose put only writes through to CarPlayCommon's shared instance, so each put
 * replaces the earlier list and a null put clears it.
 */
package com.ss.android.ugc.aweme.carplay.common;

import com.ss.android.ugc.aweme.carplay.data.model.CarPlayDetailInfo;

/**
 * Keeps, in memory only, the list the next detail page starts from; the detail page reads it as
 * CarPlayCommon's detailInfo.
 */
public final class MemoryStorage {
    private static final MemoryStorage INSTANCE = new MemoryStorage();

    private MemoryStorage() {
    }

    public static MemoryStorage getInstance() {
        return INSTANCE;
    }

    public void put(CarPlayDetailInfo info) {
        CarPlayCommon.Holder.INSTANCE.detailInfo = info;
    }
}
