/*
 * Provides two ReportOptionDataSource instances: one for ad reports that loads its options through
 * AdReportApiProvider, and one that builds a fixed list in code. Callers read getTitle for the
 * heading and getReportOptions for the choices. The ad source calls get() on its request result
 * and throws ApiException when no options come back, so callers of getReportOptions need to handle
 * that exception. The standard source makes no API call, and each call to it returns a newly built
 * list.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.carplay.report.option.ReportOption

internal val AD_REPORT_OPTION_DATA_SOURCE: ReportOptionDataSource =
        object : ReportOptionDataSource {

            override fun getTitle(): String {
                return "广告举报"
            }

            override fun getReportOptions(): List<ReportOption> {
                // The arguments are fixed, the string "aweme" and 0, so every call sends the same
                // request.
                val response = AdReportApiProvider.adReportApi.getReportOption(
                        "aweme", 0).get()

                // A null list and an empty list both fail, whatever status_code holds. For
                // example, data = [] throws ApiException carrying that status_code, so this method
                // never returns an empty list.
                if (response.data.isNullOrEmpty()) {
                    throw ApiException(response.status_code)
                }
                // The check above has already thrown on null, so the !! here cannot fail. The list
                // is returned as received, not copied.
                return response.data!!
            }
        }


/**
 * Makes no API call. Its title and options are constants written in code.
 */
internal val STANDARD_REPORT_OPTION_DATA_SOURCE: ReportOptionDataSource =
        object : ReportOptionDataSource {

            override fun getTitle(): String {
                return "举报"
            }

            override fun getReportOptions(): List<ReportOption> {
                // A new list on every call. id values are out of order (107 sits between
                // 103 and 104). Two entries share -1 and are marked unavailable, so an id alone
                // does not identify an option; keep each text paired with its id.
                return listOf(
                        ReportOption(
                                text = "色情低俗",
                                id = 101
                        ),
                        ReportOption(
                                text = "政治敏感",
                                id = 102
                        ),
                        ReportOption(
                                text = "违法犯罪",
                                id = 103
                        ),
                        ReportOption(
                                text = "垃圾广告、售卖假货等",
                                id = 107
                        ),
                        ReportOption(
                                text = "造谣传谣、涉嫌欺诈",
                                id = 104
                        ),
                        ReportOption(
                                text = "侮辱谩骂",
                                id = 105
                        ),
                        ReportOption(
                                text = "非原创内容",
                                id = -1,
                                isReportChannelAvailable = false
                        ),
                        ReportOption(
                                text = "侵犯权益",
                                id = -1,
                                isReportChannelAvailable = false
                        ),
                        ReportOption(
                                text = "未成年人不当行为",
                                id = 114
                        ),
                        ReportOption(
                                text = "内容不适合未成年人观看",
                                id = 115
                        ),
                        ReportOption(
                                text = "引人不适",
                                id = 109
                        ),
                        ReportOption(
                                text = "疑似自我伤害",
                                id = 112
                        ),
                        ReportOption(
                                text = "诱导点赞、关注、分享",
                                id = 108
                        ),
                        ReportOption(
                                text = "其他",
                                id = 111
                        )
                )
            }
        }
