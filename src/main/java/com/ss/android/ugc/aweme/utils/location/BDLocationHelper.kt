/*
 * Requests a single device location on a background task and keeps the result in a shared field,
 * so later requests are skipped once a fix is stored. A permission check allows access below
 * Android M and otherwise requires the fine-location grant. A permission callback starts the
 * request when access is granted and shows a refusal toast when it is denied.
 */
package com.ss.android.ugc.aweme.utils.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.util.Log
import com.bytedance.bdlocation.BDLocation
import com.bytedance.bdlocation.client.BDLocationClient
import com.bytedance.bdlocation.intf.ILocationHostInfo
import com.bytedance.ies.dmt.ui.toast.ToastHelper
import com.refactor.doAsync
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils

object BDLocationHelper {

    @JvmField
    val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * The client is only built on first use, which happens inside startLocate's background block.
     */
    private val client by lazy {
        BDLocationClient("aweme_iot")
    }
    private var TAG = "BDLocationHelper"
    @JvmField
    var lastLocation: BDLocation? = null
    /**
     * When set, it alone decides whether the nearby page may open, in place of the permission check.
     */
    @JvmField
    var customLocator: LocateHandler? = null

    /**
     * Below API 23 there are no runtime permissions, so this returns true without checking. From
     * API 23 on only the fine-location grant counts, and the coarse one is never consulted.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context) = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun startLocate() {
        Log.d(TAG, "requestSingleLocation")
        // While lastLocation holds a value, calls return without a new request, so the first
        // stored fix is reused.
        if (lastLocation == null) {
            Log.d(TAG, "requestSingleLocation with sdk")
            // The first lambda handles a failure of the block by logging its message, which leaves
            // lastLocation as it was.
            doAsync({ Log.d(TAG, "requestSingleLocation exception " + it.message) }) {
                val startTime = System.currentTimeMillis()
                // The client is configured and queried in one chain. The cost logged below is
                // measured from startTime, so it covers both the setup and the location read.
                lastLocation = client
                        .setLocationMode(2)
                        .setLocateAccuracy(0)
                        .setLocationTimeOut(30 * 1000L)
                        .setMaxCacheTime(10 * 60 * 1000L)
                        .location
                Log.d(TAG, "requestSingleLocation finish cost ${System.currentTimeMillis() - startTime}," +
                        " la = ${lastLocation?.latitude}, lo = ${lastLocation?.longitude}")
            }
        }
    }

    interface LocateHandler {
        /**
         * True when the nearby page may open now.
         */
        fun tryLocate(): Boolean
    }

    /**
     * Ties the permission result to the helper: a grant starts locating, and a denial shows the
     * refusal text as a toast on the given activity.
     */
    class NearbyPermissionCallback(val activity: Activity) : PermissionUtils.PermissionCallback {
        override fun onPermissionGranted() {
            startLocate()
        }

        override fun onPermissionDenied() {
            ToastHelper.makeNegativeText(activity, activity.getString(R.string.locate_request_refuse)).show()
        }
    }
}

/**
 * Reports privacy as confirmed on every call, without checking anything.
 */
object PrivacyConfirmedHostInfo : ILocationHostInfo {
    override fun isPrivacyConfirmed(): Boolean = true
}
