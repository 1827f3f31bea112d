/*
 * getCityCode resolves BDLocationHelper's last location to a locality through the platform
 * Geocoder and stores it in cachedCityCode, which getCachedCityCode returns without any lookup; an
 * empty result leaves the previous city stored.
 */
package com.ss.android.ugc.aweme.utils.location

import android.location.Geocoder
import com.ss.android.ugc.aweme.base.utils.ApplicationUtils
import java.io.IOException
import java.util.Locale

/**
 * The city of the last location, sent with the nearby feed request.
 */
object CityCodeHelper {
    private var cachedCityCode: String? = null

    /**
     * The city found by the last successful getCityCode, or null before one is found.
     */
    @JvmStatic
    fun getCachedCityCode(): String? = cachedCityCode

    /**
     * Looks up the city of BDLocationHelper's last location with the platform geocoder and keeps it.
     * Without a location, or when the geocoder knows no city there, it gives "".
     */
    @JvmStatic
    fun getCityCode(): String {
        val location = BDLocationHelper.lastLocation ?: return ""
        // An IOException, a null or empty address list, or an address without a locality all end
        // as null here; at most one address is asked for and only the first is read.
        val city = try {
            Geocoder(ApplicationUtils.getAppContext(), Locale.getDefault())
                    .getFromLocation(location.latitude, location.longitude, 1)
                    ?.firstOrNull()?.locality
        } catch (e: IOException) {
            null
        }
        if (city.isNullOrEmpty()) {
            return ""
        }
        cachedCityCode = city
        return city
    }
}
