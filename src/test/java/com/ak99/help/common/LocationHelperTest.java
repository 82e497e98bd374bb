package com.ak99.help.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocationClientOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The real AMap client keeps static state, so this class takes one fix; LocationFailureTest has
 * the client that gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    static List<Object[]> locate(Application app, Location fix) throws Exception {
        List<Object[]> results = new ArrayList<>();
        LocationHelper helper = new LocationHelper(app);
        helper.setCallback((longitude, latitude, location, success, address) ->
                results.add(new Object[]{longitude, latitude, location, success, address}));
        helper.initClient();
        helper.start();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 450 && results.isEmpty(); i++) {
            if (fix != null) {
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).simulateLocation(fix);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return results;
    }

    @Test
    public void gpsFixReachesTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(5);

        List<Object[]> results = locate(app, fix);
        assertEquals(1, results.size());
        Object[] result = results.get(0);
        assertEquals(116.4, (double) result[0], 0.01);
        assertEquals(39.9, (double) result[1], 0.01);
        assertTrue((boolean) result[3]);
        assertEquals(AMapLocationClientOption.AMapLocationProtocol.HTTPS,
                new AMapLocationClientOption().getLocationProtocol());
    }
}
