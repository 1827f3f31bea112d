/*
 * Fetches one page of the nearby feed synchronously. The request carries the last known
 * coordinates, a location-permission flag and a city code. Coordinates come as strings from the
 * static last location, or as empty strings when there is none, and the city code prefers the
 * cached value. The call blocks on the returned future, and any failure is rethrown as an
 * unchecked exception.
 */
package com.ss.android.ugc.aweme.carplay.nearby.api;

import android.text.TextUtils;

import kotlin.Pair;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.app.api.RetrofitFactory;
import com.ss.android.ugc.aweme.base.utils.ApplicationUtils;
import com.ss.android.ugc.aweme.feed.api.FeedApi;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper;
import com.ss.android.ugc.aweme.utils.location.CityCodeHelper;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.ExecutionException;

public final class NearbyFeedFetcher {
    /**
     * The paging values, awemeType, saveSate and uuid pass to fetchNearbyFeed unchanged; the
     * calling thread blocks until the response arrives.
     */
    public static AwemeListData fetchFeedList(FeedApi.RetrofitApi retrofitApi, long pageCount, long pageSize, int awemeType, Integer saveSate, String uuid) {
        try {
            MethodTracer.enter(16194L, "com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedApi", "fetchFeedList", false);
            AwemeListData feedList;
            try {
                MethodTracer.enter(4880L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "getLatitudeAndLongitude", false);
                BDLocation location = BDLocationHelper.lastLocation;
                Pair<String, String> latitudeAndLongitude;
                if (location != null) {
                    latitudeAndLongitude = new Pair<>(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                } else {
                    // With no last location, both coordinates are sent as empty strings rather
                    // than left out.
                    latitudeAndLongitude = new Pair<>("", "");
                }
                MethodTracer.exit(4880L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "getLatitudeAndLongitude", false);
                String latitude = latitudeAndLongitude.getFirst();
                String longitude = latitudeAndLongitude.getSecond();
                Logger.d("NearbyFeedApi", "fetchFeedList: latitude=" + latitude + " longitute=" + longitude);
                // Sent as 1 when the app holds location permission and 0 otherwise, whether or not
                // a location was found.
                int locationOn = BDLocationHelper.hasLocationPermission(ApplicationUtils.getAppContext()) ? 1 : 0;
                Logger.d("NearbyFeedApi", "locationOn = " + locationOn);
                // getCityCode is consulted only when the cached code is null or empty.
                String cachedCityCode = TextUtils.isEmpty(CityCodeHelper.getCachedCityCode()) ? CityCodeHelper.getCityCode() : CityCodeHelper.getCachedCityCode();
                Logger.d("NearbyFeedApi", "cityCode = " + cachedCityCode);
                // get() blocks until the request finishes and wraps any failure in
                // ExecutionException.
                feedList = retrofitApi.fetchNearbyFeed(pageCount, pageSize, awemeType, saveSate, uuid, cachedCityCode, latitude, longitude, 0, locationOn).get();
                Logger.d("NearbyFeedApi", "fetchFeedList: " + feedList.toString());
            } catch (ExecutionException e) {
                MethodTracer.recordException(16194L, "com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedApi", "fetchFeedList", false);
                // RetrofitFactory turns the wrapped failure into a runtime exception, which is
                // then thrown.
                RuntimeException compatibleException = RetrofitFactory.getCompatibleException(e);
                MethodTracer.exit(16194L, "com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedApi", "fetchFeedList", false);
                throw compatibleException;
            }
            MethodTracer.exit(16194L, "com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedApi", "fetchFeedList", false);
            return feedList;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from Future.get() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so any Throwable passes through. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
