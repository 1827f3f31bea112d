/*
 * Eagerly created singleton with no state; each call reads the current external storage state
 * afresh.
 */
package com.ss.android.ugc.aweme.utils;

import android.os.Environment;

/**
 * Whether the shared storage can be read: mounted, read-only included.
 */
public final class StorageHelper {
    private static final StorageHelper INSTANCE = new StorageHelper();

    public static StorageHelper getInstance() {
        return INSTANCE;
    }

    public boolean isStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Comparing from the constant's side keeps a null state from throwing.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }
}
