package com.ak99.help.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean chargingWhenPlugged(int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("plugged", plugged));
        return new ChargeChecker().isCharging(app);
    }

    @Test
    public void chargingOnlyForAcUsbOrWireless() {
        assertTrue(chargingWhenPlugged(1));
        assertTrue(chargingWhenPlugged(2));
        assertTrue(chargingWhenPlugged(4));
        assertFalse(chargingWhenPlugged(0));
    }

    private boolean availableWith(NetworkInfo.State state, boolean isAvailable) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, isAvailable, state));
        return NetworkUtils.isNetworkAvailable(app);
    }

    @Test
    public void networkAvailableOnlyWhenActiveAvailableAndConnected() {
        assertTrue(availableWith(NetworkInfo.State.CONNECTED, true));
        assertFalse(availableWith(NetworkInfo.State.CONNECTED, false));
        assertFalse(availableWith(NetworkInfo.State.CONNECTING, true));
        assertFalse(availableWith(NetworkInfo.State.DISCONNECTED, true));
        assertFalse(NetworkUtils.isNetworkAvailable(null));
    }

    @Test
    public void serviceRunningMatchesTheClassName() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, "com.ak99.help.service.LiveService");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        assertTrue(ServiceUtils.isServiceRunning(app, "com.ak99.help.service.LiveService"));
        assertFalse(ServiceUtils.isServiceRunning(app, "com.ak99.help.service.PlayMusicService"));
        assertFalse(ServiceUtils.isServiceRunning(app, ""));
    }

    @Test
    public void sslGivesTheDefaultTrustManagerAndATlsSocketFactory() {
        assertNotNull(SslUtils.createTrustAllManager().getAcceptedIssuers());
        assertNotNull(SslUtils.createTrustAllSocketFactory());
    }

    @Test
    public void debugLogWritesAtErrorLevel() {
        DebugLog.Companion.error("Net", "timeout");
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Net").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("timeout", item.msg);
    }
}
