/*
 * Reports this app's cellular traffic since 03:00 today and since 03:00 on the first of the month,
 * under the keys "day" and "month". getMobileData checks the platform level, then usage-access
 * mode, then the phone-state permission, and only when all pass does it call getFlowInDayOrMonth
 * once for each window. That helper builds the time window and sums the app's own rx and tx bytes
 * from the system network stats service.
 */
package com.ss.android.ugc.aweme.carplay.setting.view.flow

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.telephony.TelephonyManager
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils
import java.util.Calendar

object DataManager {
    /**
     * Request code handed to PermissionUtils for the phone-state permission prompt.
     */
    private const val REQUEST_READ_PHONE_STATE = 1001

    /**
     * Returns null when stats cannot be read at all, an empty map while the phone-state permission
     * is still being requested, and a filled map otherwise; callback is run only after that
     * permission is granted, so the caller can ask again.
     */
    fun getMobileData(context: Context, callback: () -> Unit): Map<String, Long>? {
        val data: MutableMap<String, Long> = HashMap()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 当前版本不够用
            return null
        }
        var hasUsageStats = false
        // When the app is not exempt, usage access must be allowed through AppOpsManager before
        // NetworkStatsManager can be queried.
        if (!AppContext.isUsageAccessExempt()) {
            val appOpsManager = context.getSystemService((Context.APP_OPS_SERVICE)) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.packageName)
            hasUsageStats = (mode == AppOpsManager.MODE_ALLOWED)
            if (!hasUsageStats) {
                // Sends the user to the usage-access settings screen and gives up for now; the
                // caller gets null.
                context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
                return null
            }
        }
        val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val flowInDay: Long
        // READ_PHONE_STATE is needed because the query passes telephonyManager.subscriberId.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            flowInDay = DataManager.getFlowInDayOrMonth(true, networkStatsManager, telephonyManager)
            data["day"] = flowInDay
            val flowInMonth = getFlowInDayOrMonth(false, networkStatsManager, telephonyManager)
            data["month"] = flowInMonth
        } else {
            // Casts context to Activity, so on this path getMobileData must be called with an
            // Activity.
            PermissionUtils.requestPermissions((context as Activity), arrayOf<String>(Manifest.permission.READ_PHONE_STATE), REQUEST_READ_PHONE_STATE, object : PermissionUtils.PermissionCallback {
                override fun onPermissionGranted() {
                    callback()
                }

                override fun onPermissionDenied() {
                    com.bytedance.common.utility.ToastUtils.showToast(context, R.string.permission_need_read_phone)
                }

            })
        }
        return data
    }

    /**
     * Sums received plus sent cellular bytes for this app between the window start and now; today
     * picks the daily window, otherwise the monthly one. Any exception is printed and the total
     * reached so far is returned, which is 0 if nothing was read.
     */
    private fun getFlowInDayOrMonth(today: Boolean,
                                    networkStatsManager: NetworkStatsManager,
                                    telephonyManager: TelephonyManager): Long {
        var totalBytes = 0L
        try {
            // Range from the last 03:00, or from 03:00 on the last 1st of a month, until now
            val now = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            if (!today) {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
            }
            calendar.set(Calendar.HOUR_OF_DAY, 3)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Before 03:00 the day, or the month, began a day, or a month, earlier.
            if (calendar.timeInMillis > now) {
                // Example: at 02:00 on the 5th the daily start 03:00 on the 5th lies ahead, so it
                // moves back to 03:00 on the 4th; at 02:00 on the 1st the monthly start moves to
                // 03:00 on the 1st of the previous month.
                calendar.add(if (today) Calendar.DAY_OF_MONTH else Calendar.MONTH, -1)
            }
            val timeRange = longArrayOf(calendar.timeInMillis, now)
            // querySummary is only called above API level M; at M itself the total stays 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                val networkStats = networkStatsManager.querySummary(NetworkCapabilities.TRANSPORT_CELLULAR,
                        telephonyManager.subscriberId, timeRange[0], timeRange[1])
                if (networkStats != null) {
                    do {

                        val bucket = NetworkStats.Bucket()
                        networkStats.getNextBucket(bucket)
                        // The summary holds buckets for every uid, so only those matching this
                        // application's uid are counted.
                        if (bucket.uid == AwemeApplication.getApplication().applicationInfo.uid) {
                            totalBytes += bucket.rxBytes
                            totalBytes += bucket.txBytes
                        }
                    } while (networkStats.hasNextBucket())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return totalBytes
    }


}
