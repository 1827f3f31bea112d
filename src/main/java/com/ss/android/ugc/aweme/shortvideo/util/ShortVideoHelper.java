/*
 * Static helper with no instances that removes the short-video folders through FileHelper.
 */
package com.ss.android.ugc.aweme.shortvideo.util;

import android.content.Context;

import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.video.FileHelper;

import java.io.File;

/**
 * The short-video work files: the "shortvideo" folder of the app cache.
 */
public final class ShortVideoHelper {
    private static final String DIR = "shortvideo";

    private ShortVideoHelper() {
    }

    /**
     * Deletes the short-video folder of the internal cache; with external also the one of the external
     * cache.
     */
    public static void clearCache(boolean external) {
        Context context = GlobalContext.getContext();
        // While GlobalContext holds no context, nothing is removed.
        if (context == null) {
            return;
        }
        FileHelper.removeDir(new File(context.getCacheDir(), DIR));
        // getExternalCacheDir returns null when shared storage is not available, and then only the
        // internal folder is cleared.
        if (external && context.getExternalCacheDir() != null) {
            FileHelper.removeDir(new File(context.getExternalCacheDir(), DIR));
        }
    }
}
