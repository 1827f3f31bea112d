/*
 * Deletes the external video and picture cache directories, then has ShortVideoHelper clear its
 * own cache with the flag true.
 */
package com.ss.android.ugc.aweme.carplay.setting.util

import com.ss.android.ugc.aweme.shortvideo.util.ShortVideoHelper
import com.ss.android.ugc.aweme.video.FileHelper

object CleanCacheManager {
    fun clearCache() {
        FileHelper.removeDir(FileHelper.getExternalVideoCacheDir())
        FileHelper.removeDir(FileHelper.getExternalPictureCacheDir())
        FileHelper.removeDir(FileHelper.getExternalPictureCacheDir().path)

        ShortVideoHelper.clearCache(true)
    }
}
