/*
 * Reads the app language choice from the default shared preferences and turns it into display
 * text. Each method wraps its body in a MethodTracer enter/exit pair that uses the same id.
 */
package com.ss.android.ugc.aweme.carplay.common

import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager
import com.ss.android.ugc.rhea.trace.MethodTracer

object LanguageManager {

    /**
     * KEY is the value stored under the app_language preference, and DESCRIPTION is the text shown
     * to the user.
     */
    enum class Language(val KEY: String, val DESCRIPTION: String) {
        CHINESE("zh", "简体中文"),
        ENGLISH("en", "English")
    }


    /**
     * 当前Aweme版本选择的语言
     */
    private fun getCurrentLanguageKey(): String {
        MethodTracer.enter(29454L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager", "currentLanguageKey", false)
        // When nothing is stored under app_language, the Chinese key is returned, so a fresh
        // install reads as Chinese.
        val result = SharedPreferencesManager.getDefaultWrapper().get("app_language", Language.CHINESE.KEY)

        MethodTracer.exit(29454L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager", "currentLanguageKey", false)
        return result
    }

    /**
     * 当前Aweme版本选择的语言描述
     */
    fun getCurrentLanguageDescription(): String {
        MethodTracer.enter(29540L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager",
                "currentLanguageDescription", false)
        val description = getDescriptionByKey(getCurrentLanguageKey())

        MethodTracer.exit(29540L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager",
                "currentLanguageDescription", false)
        return description
    }


    private fun getDescriptionByKey(key: String): String {
        MethodTracer.enter(29836L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager", "getDescriptionByKey", false)
        // Any key not listed falls back to the Chinese text. For example, a stored "fr" still
        // gives 简体中文.
        val description = when (key) {
            Language.CHINESE.KEY -> {
                Language.CHINESE.DESCRIPTION
            }
            Language.ENGLISH.KEY -> {
                Language.ENGLISH.DESCRIPTION
            }
            else -> {
                Language.CHINESE.DESCRIPTION
            }
        }

        MethodTracer.exit(29836L, "com.ss.android.ugc.aweme.carplay.common.LanguageManager", "getDescriptionByKey", false)
        return description
    }

}
