/*
 * Lists the stages a startup task can report through getStage.
 */
package com.ss.android.ugc.aweme.lego

enum class TaskStage {
    MAIN,
    BACKGROUND,
    SPARSE,
    BOOT_FINISH,
    IDLE
}
