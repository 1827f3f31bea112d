/*
 * Returns the app's "apm" folder under its files directory and asks mkdirs to create it on every
 * call.
 */
package com.ss.android.ugc.aweme.storage.path

import com.ss.android.common.applog.GlobalContext
import java.io.File

/**
 * Where the app keeps its files.
 */
class StoragePaths {
    companion object {
        fun getApmDir(): File = File(GlobalContext.getContext().filesDir, "apm").apply { mkdirs() }
    }
}
