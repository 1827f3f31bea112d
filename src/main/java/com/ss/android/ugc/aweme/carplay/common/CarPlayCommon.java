/*
 * A single instance, built on first use of Holder, carries detailInfo from the screen that writes
 * it to the screen that reads it.
 */
package com.ss.android.ugc.aweme.carplay.common;

import com.ss.android.ugc.aweme.carplay.data.model.CarPlayDetailInfo;

/**
 * State shared between car screens: the list a grid hands to the detail page it opens.
 */
public final class CarPlayCommon {
    /**
     * Volatile, so a read on another thread sees the latest list.
     */
    public volatile CarPlayDetailInfo detailInfo;

    private CarPlayCommon() {
    }

    public static final class Holder {
        public static final CarPlayCommon INSTANCE = new CarPlayCommon();

        private Holder() {
        }
    }
}
