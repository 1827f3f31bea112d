/*
 * Maps a settings page code to its localized title. CarplayContainerActivity passes the same
 * from_type code it uses to pick the page.
 */
package com.ss.android.ugc.aweme.carplay.setting.model

import android.content.Context
import com.ss.android.ugc.aweme.R

object SettingConstants {

    /**
     * Each branch reads from the context's resources, so the title follows the current locale. For
     * example, type 6 yields the about string, while any code without a branch, such as 0 or 9,
     * yields an empty string.
     */
    fun getTitle(type: Int, context: Context) =
            when (type) {
                // The value of the when expression is the function's result, so every branch, else
                // included, must produce a String.
                1 -> {
                    context.resources.getString(R.string.account_safety)
                }
                2 -> {
                    context.resources.getString(R.string.general_setting)
                }
                3 -> {
                    context.resources.getString(R.string.community_regulation)
                }
                4 -> {
                    context.resources.getString(R.string.protocol)
                }
                5 -> {
                    context.resources.getString(R.string.privacy_policy)
                }
                6 -> {
                    context.resources.getString(R.string.about)
                }
                7 -> {
                    context.resources.getString(R.string.clear_cache)
                }
                8 -> {
                    context.resources.getString(R.string.flow_statistic)
                }
                10 -> {
                    context.resources.getString(R.string.challenge)
                }
                11 -> {
                    context.resources.getString(R.string.business_certificate)
                }
                12 -> {
                    context.resources.getString(R.string.sticker)
                }
                13 -> {
                    context.resources.getString(R.string.video_report)
                }
                else -> ""
            }
}
