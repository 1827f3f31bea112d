/*
 * Finds the app's cache subfolders for videos and pictures, adds up directory sizes, and empties
 * directories. The two cache-folder getters first check the external storage state with
 * isSdcardAvailable and isSdcardWritable. They then build a named subfolder under getAppCacheDir
 * and create it with ensureDirExists. getDirSize and removeDir walk subdirectories by calling
 * themselves. Each method wraps its work in MethodTracer enter and exit calls that share one
 * numeric id.
 */
package com.ss.android.ugc.aweme.video;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.utils.StorageHelper;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.File;

public final class FileHelper {

	/**
	 * Returns the app's external cache directory, or the internal cache directory when the
	 * external one is null. Context.getExternalCacheDir returns null when shared storage is not
	 * available.
	 */
	@Deprecated
	private static File getAppCacheDir() {
		MethodTracer.enter(29969L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalCacheDir", false);
        Context context = GlobalContext.getContext();
        MethodTracer.enter(30012L, "com.ss.android.ugc.aweme.video.FileHelper", "getCacheDir", false);
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        MethodTracer.exit(30012L, "com.ss.android.ugc.aweme.video.FileHelper", "getCacheDir", false);
        MethodTracer.exit(29969L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalCacheDir", false);
        return externalCacheDir;
    }

	/**
	 * Returns "<cache>/video", or null unless the storage state is exactly "mounted". The value
	 * "mounted_ro" passes the first check but fails isSdcardWritable. The parent can be the
	 * internal cache when the external cache is null, so callers must handle both null and that
	 * path.
	 */
	public static File getExternalVideoCacheDir() {
        MethodTracer.enter(30067L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalVideoCacheDir", false);
        if (isSdcardAvailable() && isSdcardWritable()) {
            File file = new File(getAppCacheDir(), "video");
            // The result of mkdirs is ignored, so the returned folder may still not exist on disk.
            ensureDirExists(file);
            Log.d("file_path", "video cache path:" + file.getAbsolutePath());
            MethodTracer.exit(30067L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalVideoCacheDir", false);
            return file;
        }
        MethodTracer.exit(30067L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalVideoCacheDir", false);
        return null;
    }

	/**
	 * Works like getExternalVideoCacheDir, but for a "picture" subfolder; it returns null under
	 * the same storage conditions.
	 */
	public static File getExternalPictureCacheDir() {
        MethodTracer.enter(30109L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalPictureCacheDir", false);
        if (isSdcardAvailable() && isSdcardWritable()) {
            File file = new File(getAppCacheDir(), "picture");
            ensureDirExists(file);
            Log.d("file_path", "picture cache path:" + file.getAbsolutePath());
            MethodTracer.exit(30109L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalPictureCacheDir", false);
            return file;
        }
        MethodTracer.exit(30109L, "com.ss.android.ugc.aweme.video.FileHelper", "getExternalPictureCacheDir", false);
        return null;
    }

	/**
	 * Does nothing when the path already exists, even if it is a regular file. Otherwise mkdirs
	 * also creates missing parents, and a failure is silent.
	 */
	public static void ensureDirExists(File file) {
        MethodTracer.enter(30828L, "com.ss.android.ugc.aweme.video.FileHelper", "ensureDirExists", false);
        if (!file.exists()) {
            file.mkdirs();
        }
        MethodTracer.exit(30828L, "com.ss.android.ugc.aweme.video.FileHelper", "ensureDirExists", false);
    }

	/**
	 * Counts storage as available when it is mounted, whether writable or read-only. If reading
	 * the state throws, StorageHelper decides instead.
	 */
	private static boolean isSdcardAvailable() {
        boolean available;
        MethodTracer.enter(30879L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardAvailable", false);
        try {
            String externalStorageState = Environment.getExternalStorageState();
            // For example, "mounted_ro" gives true, while "removed" or "unmounted" gives false.
            if (!"mounted".equals(externalStorageState) && !"mounted_ro".equals(externalStorageState)) {
                available = false;
            } else {
                available = true;
            }
        } catch (Exception e) {
            MethodTracer.onException(30879L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardAvailable", false);
            available = StorageHelper.getInstance().isStorageAvailable();
        }
        MethodTracer.exit(30879L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardAvailable", false);
        return available;
    }

	/**
	 * True only for "mounted", which is the read-write state. Any exception while reading the
	 * state gives false.
	 */
	public static boolean isSdcardWritable() {
        MethodTracer.enter(30897L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardWritable", false);
        boolean equals;
        try {
            equals = "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            MethodTracer.onException(30897L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardWritable", false);
            MethodTracer.exit(30897L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardWritable", false);
            return false;
        }
        MethodTracer.exit(30897L, "com.ss.android.ugc.aweme.video.FileHelper", "isSdcardWritable", false);
        return equals;
    }

	/**
	 * Adds up the byte lengths of regular files, going down into subdirectories. Example: a folder
	 * holding a 100-byte file and sub/ with a 50-byte file gives 150. It returns 0 for a null or
	 * empty path, a missing path, a non-directory, or storage that is not writable. Each recursive
	 * call checks writability again. An exception keeps the sum reached so far in that frame.
	 */
	public static long getDirSize(String str) {
		MethodTracer.enter(31378L, "com.ss.android.ugc.aweme.video.FileHelper", "getDirSize", false);
		long size = 0;
		try {
			// TextUtils.isEmpty treats null as empty, so a null path returns 0 without building a
			// File.
			if (isSdcardWritable() && !TextUtils.isEmpty(str)) {
				File file = new File(str);
				if (file.exists() && file.isDirectory()) {
					File[] listFiles = file.listFiles();
					// listFiles returns null on an I/O error or when the path is not a directory;
					// such a folder adds nothing.
					if (listFiles != null) {
						for (File child : listFiles) {
							if (child.isFile()) {
								size += child.length();
							} else if (child.isDirectory()) {
								size += getDirSize(child.getAbsolutePath());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			MethodTracer.onException(31378L, "com.ss.android.ugc.aweme.video.FileHelper", "getDirSize", false);
			e.printStackTrace();
		}
		MethodTracer.exit(31378L, "com.ss.android.ugc.aweme.video.FileHelper", "getDirSize", false);
		return size;
	}

	/**
	 * Deletes every file it finds while walking subdirectories, but never deletes a directory. The
	 * given folder and its subfolders stay behind, empty. A null, missing or non-directory
	 * argument does nothing, and failed deletes are ignored.
	 */
	public static void removeDir(File file) {
		MethodTracer.enter(31585L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
		if (file != null && file.exists() && file.isDirectory()) {
			File[] listFiles = file.listFiles();
			if (listFiles == null) {
				MethodTracer.exit(31585L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
				return;
			}
			for (File child : listFiles) {
				if (child.isDirectory()) {
					removeDir(child);
				} else {
					child.delete();
				}
			}
		}
		MethodTracer.exit(31585L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
	}

	/**
	 * Takes a path instead of a File and returns at once if the path is null or empty.
	 * Subdirectories are handed to the File version.
	 */
	public static void removeDir(String str) {
		MethodTracer.enter(31672L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
		if (TextUtils.isEmpty(str)) {
			MethodTracer.exit(31672L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
			return;
		}
		File file = new File(str);
		if (file.exists() && file.isDirectory()) {
			File[] listFiles = file.listFiles();
			if (listFiles == null) {
				MethodTracer.exit(31672L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
				return;
			}
			for (File child : listFiles) {
				if (child.isDirectory()) {
					removeDir(child);
				} else {
					child.delete();
				}
			}
		}
		MethodTracer.exit(31672L, "com.ss.android.ugc.aweme.video.FileHelper", "removeDir", false);
	}
}
