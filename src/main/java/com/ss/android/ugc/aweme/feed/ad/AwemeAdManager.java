/*
 * Process-wide singleton that keeps one Aweme per aid for ad awemes, in a HashMap guarded by the
 * instance lock in every method. updateAweme merges new data into the kept instance, so holders of
 * that instance see the change, and increaseCommentCount bumps the kept instance's count.
 */
package com.ss.android.ugc.aweme.feed.ad;

import android.text.TextUtils;

import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the raw-ad awemes by aid, one shared instance per aid, apart from AwemeManager's cache.
 */
public final class AwemeAdManager {
    private static final AwemeAdManager INSTANCE = new AwemeAdManager();

    private final Map<String, Aweme> adMap = new HashMap<>();

    private AwemeAdManager() {
    }

    public static AwemeAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cached instance for the aweme's aid, updated with its data; the aweme itself when it is new.
     */
    public synchronized Aweme updateAweme(Aweme aweme) {
        // An aweme without an aid is returned untouched and is never stored.
        if (aweme == null || TextUtils.isEmpty(aweme.getAid())) {
            return aweme;
        }
        Aweme cached = adMap.get(aweme.getAid());
        if (cached == null) {
            adMap.put(aweme.getAid(), aweme);
            return aweme;
        }
        // The first instance seen for an aid stays the kept one, and later copies only pass their
        // data into it.
        cached.update(aweme);
        return cached;
    }

    public synchronized Aweme getAwemeById(String id) {
        return id == null ? null : adMap.get(id);
    }

    public synchronized void increaseCommentCount(String id) {
        Aweme aweme = getAwemeById(id);
        if (aweme == null) {
            return;
        }
        Statistics statistics = aweme.getStatistics();
        // With no statistics the count becomes 1; otherwise it is the old count plus one, so 41
        // becomes 42.
        aweme.setComemntCount(statistics == null ? 1 : statistics.getComemntCount() + 1);
    }
}
