/*
 * A null name counts as the main process; otherwise the name must equal the package name, so a
 * process named "pkg:push" beside package "pkg" is not main.
 */
package com.refactor

import android.app.Application
import com.ss.android.common.applog.GlobalContext

object ProcessUtil {
    /** The main process is the one named after the package (a host that names none has only that one). */
    fun isMainProcess(): Boolean {
        val name = Application.getProcessName()
        return name == null || name == GlobalContext.getContext().packageName
    }
}
