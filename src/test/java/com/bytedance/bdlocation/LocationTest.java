/*
 * Robolectric tests of the location client. They cover a request served from the shadowed GPS
 * provider, the LocationScheduler's switch from a third-party locate to the base one, merging of
 * two requests, and when an index evaluation is started. setUp initialises BDLocationConfig with
 * the application before every test. FakeLocate and Recorder stand in for the locates and the
 * caller: the test pushes results and errors through the callback a locate was last started with,
 * and counts starts, stops and reported errors. The scheduler is given the main looper, so idle()
 * drains it before each check.
 */
package com.bytedance.bdlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.evaluate.IndexEvaluateUtils;
import com.bytedance.bdlocation.evaluate.SubmitDataCache;
import com.bytedance.bdlocation.gnss.GnssSettingManager;
import com.bytedance.bdlocation.netwok.model.DeviceLocation;
import com.bytedance.bdlocation.netwok.model.DeviceStatus;
import com.bytedance.bdlocation.service.LocationScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BDLocationConfig.init(app);
    }

    /**
     * Builds a GPS-provider fix stamped with the current time rather than left at zero.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A locate the test drives by hand: it keeps the callback and the option of its last start. */
    static class FakeLocate extends BaseLocate {
        final String name;
        BDLocationClient.Callback callback;
        LocationOption option;
        int starts;
        int stops;
        final List<BDLocationException> reported = new ArrayList<>();

        FakeLocate(String name) {
            this.name = name;
        }

        @Override
        public void startLocation(BDLocationClient.Callback callback, LocationOption option, Looper looper) {
            this.callback = callback;
            this.option = option;
            starts++;
        }

        @Override
        public void stopLocation() {
            stops++;
        }

        @Override
        public String getLocateName() {
            return name;
        }

        @Override
        public void onLocateError(String locateName, BDLocationException e) {
            reported.add(e);
        }
    }

    static class Recorder implements BDLocationClient.Callback {
        final List<BDLocation> locations = new ArrayList<>();
        final List<BDLocationException> errors = new ArrayList<>();

        @Override
        public void onLocationChanged(BDLocation location) {
            locations.add(location);
        }

        @Override
        public void onError(BDLocationException e) {
            errors.add(e);
        }
    }

    /**
     * In the scheduler tests an interval of 0 gives a single-shot request and 5000 a continuous
     * one.
     */
    private static LocationOption option(long interval, int mode, int accuracy) {
        LocationOption option = new LocationOption();
        option.setInterval(interval);
        option.setMode(mode);
        option.setLocateAccuracy(accuracy);
        return option;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The nearby screen's request reaches the scheduler and comes back with the device's fix.
    @Test
    public void nearbyRequestGetsTheDeviceFix() throws Exception {
        // The permission, an enabled GPS provider and a simulated fix must all be in place before
        // the request, which is answered from that fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix(39.9, 116.4));

        // getLocation returns the location directly, and the tolerance of 1e-9 requires the
        // coordinates to pass through unchanged.
        BDLocation location = new BDLocationClient("aweme_iot").setLocationMode(2).setLocateAccuracy(0)
                .setLocationTimeOut(30000).setMaxCacheTime(600000).getLocation();

        assertEquals(39.9, location.getLatitude(), 1e-9);
        assertEquals(116.4, location.getLongitude(), 1e-9);
    }

    @Test
    public void failureSwitchesToBaseLocation() {
        FakeLocate third = new FakeLocate("third");
        FakeLocate base = new FakeLocate("base");
        Recorder recorder = new Recorder();
        LocationScheduler scheduler = new LocationScheduler(app, third, base, Looper.getMainLooper());
        scheduler.setCallback(recorder);

        // A single-shot request switches at the first error and does not report it.
        scheduler.requestStartLocation(option(0, 0, 1));
        idle();
        third.callback.onError(new BDLocationException("no fix", "third", "5"));
        idle();
        assertTrue(recorder.errors.isEmpty());
        assertEquals(1, third.stops);
        assertEquals(1, base.starts);
        // The base locate's result reaches the recorder through the callback the scheduler gave
        // it.
        base.callback.onLocationChanged(new BDLocation(fix(1, 2), 0));
        assertEquals(1, recorder.locations.size());
        scheduler.requestStopLocation();
        idle();

        // A continuous request reports every error and switches only at the third in a row.
        scheduler.requestStartLocation(option(5000, 0, 1));
        idle();
        for (int i = 0; i < 2; i++) {
            third.callback.onError(new BDLocationException("no fix", "third", "5"));
        }
        idle();
        assertEquals(2, recorder.errors.size());
        // Starts are counted from the first part of the test. So 1 here means no switch yet after
        // two errors, and 2 after the third error means the switch happened.
        assertEquals(1, base.starts);
        third.callback.onError(new BDLocationException("no fix", "third", "5"));
        idle();
        assertEquals(3, recorder.errors.size());
        assertEquals(2, base.starts);
    }

    @Test
    public void mergedRequestKeepsItsModeAndStopReportsNoTimeout() {
        FakeLocate base = new FakeLocate("base");
        // With no third-party locate given, both requests go to the base locate.
        LocationScheduler scheduler = new LocationScheduler(app, null, base, Looper.getMainLooper());
        scheduler.setCallback(new Recorder());
        scheduler.requestStartLocation(option(5000, 1, 2));
        LocationOption evaluation = option(5000, 0, 2);
        evaluation.setTimeStamp("42");
        scheduler.requestStartLocation(evaluation);
        idle();
        // Each request starts the base locate again, and the later request's option is the one in
        // use: mode 0 and timestamp 42 replace the first request's mode 1.
        assertEquals(2, base.starts);
        assertEquals(0, base.option.getMode());
        assertEquals("42", base.option.getTimeStamp());

        // Stopping with true stops the locate without passing any error to onLocateError.
        scheduler.requestStopLocation(true);
        idle();
        assertEquals(2, base.stops);
        assertTrue(base.reported.isEmpty());
    }

    // An a-map result starts one evaluation while the total allows it; its answer finds the cached device data.
    @Test
    public void indexEvaluationFollowsTheSettings() {
        // IndexEvaluateUtils is a singleton and the option's timestamp persists between calls, so
        // the steps below depend on running in this order.
        IndexEvaluateUtils utils = IndexEvaluateUtils.getInstance();
        LocationOption option = option(0, 0, 0);
        DeviceLocation device = new DeviceLocation();
        BDLocation amap = new BDLocation(fix(1, 2), 1);

        // With the total at 0, an a-map result starts nothing and leaves the timestamp unset.
        utils.updateSettings(0, 0);
        new GnssSettingManager(app).fetchSettings();
        assertNull(utils.tryEvaluateLocationForAMap(option, amap, device, new DeviceStatus()));
        assertNull(option.getTimeStamp());

        // After the total is raised to 3, a null result still starts nothing. The a-map result
        // then starts an evaluation, marked by the timestamp, but still returns null.
        utils.updateSettings(3, 0);
        new GnssSettingManager(app).fetchSettings();
        assertNull(utils.tryEvaluateLocationForAMap(option, null, device, new DeviceStatus()));
        assertNull(option.getTimeStamp());
        assertNull(utils.tryEvaluateLocationForAMap(option, amap, device, new DeviceStatus()));
        assertNotNull(option.getTimeStamp());

        // A location built with 2 is the answer. It returns the cache holding the device location
        // passed with the a-map result, not the new one passed now, and a second answer finds
        // nothing.
        SubmitDataCache cache = utils.tryEvaluateLocationForAMap(option, new BDLocation(fix(1, 2), 2), new DeviceLocation(), null);
        assertSame(device, cache.getDeviceLocation());
        assertNull(utils.tryEvaluateLocationForAMap(option, new BDLocation(fix(1, 2), 2), new DeviceLocation(), null));
    }
}
