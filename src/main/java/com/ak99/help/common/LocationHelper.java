package com.ak99.help.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one AMap location client that delivers a single fix per start. Results go to the callback
 * set by setCallback.
 */
public final class LocationHelper {

    public static final Companion Companion = new Companion(null);
    /**
     * These are static, so the last successful fix is shared by every instance.
     */
    private static double lastLatitude;

    private static double lastLongitude;
    private AMapLocationClient client;

    private AMapLocationClientOption clientOption;

    private final Context context;

    private LocationCallback callback;
    private AMapLocationListener locationListener;

    public interface LocationCallback {

        void onResult(double longitude, double latitude, AMapLocation location, boolean locationSuccess, String address);

    }

    public LocationHelper(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        // The listener is created once, so repeated initClient calls register the same object.
        this.locationListener = location -> onLocationResult(this, location);

    }

    /**
     * A failure always reports 0.0/0.0, an empty address and false, whatever flag is passed in.
     */
    private final void notifyFailure(boolean success, AMapLocation location) {
        LocationCallback callback = this.callback;
        if (callback != null) {
            Intrinsics.checkNotNull(callback);
            callback.onResult(0.0, 0.0, location, false, "");
        }
    }

    private final AMapLocationClientOption createClientOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        // One-shot mode gives one fix per start, so start must be called again for another.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // This setter is static, so the protocol applies to every AMap client in the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(true);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    /**
     * The callback always receives true here; the success argument is not forwarded.
     */
    public final void notifySuccess(double longitude, double latitude, boolean success, AMapLocation location, String address) {
        LocationCallback callback = this.callback;
        if (callback != null) {
            Intrinsics.checkNotNull(callback);
            callback.onResult(longitude, latitude, location, true, address);
        }
    }

    private static final void onLocationResult(LocationHelper helper, AMapLocation location) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // A null result is dropped without any callback.
        if (location == null) {
            return;
        }
        if (location.getErrorCode() == 0) {
            lastLongitude = location.getLongitude();
            lastLatitude = location.getLatitude();
            String address = location.getAddress();
            helper.notifySuccess(lastLongitude, lastLatitude, true, location, address);
            // Only a successful fix stops the client; after a failure it stays started.
            helper.stop();
        } else {
            helper.notifyFailure(false, location);
        }
    }

    /**
     * Must run before start or stop, which throw while client is null. Later calls keep the same
     * client and replace its options.
     */
    public final void initClient() {
        if (this.client == null) {
            this.client = new AMapLocationClient(this.context);
        }

        this.clientOption = createClientOption();
        AMapLocationClient optionClient = this.client;
        Intrinsics.checkNotNull(optionClient);
        optionClient.setLocationOption(this.clientOption);
        AMapLocationClient listenerClient = this.client;
        Intrinsics.checkNotNull(listenerClient);
        listenerClient.setLocationListener(this.locationListener);
    }

    /**
     * Passing null silences results but does not stop location.
     */
    public final void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public final void start() {
        AMapLocationClient locationClient = this.client;
        Intrinsics.checkNotNull(locationClient);
        locationClient.startLocation();
    }

    public final void stop() {
        AMapLocationClient locationClient = this.client;
        Intrinsics.checkNotNull(locationClient);
        locationClient.stopLocation();
    }


    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
