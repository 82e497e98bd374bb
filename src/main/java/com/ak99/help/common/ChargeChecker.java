package com.ak99.help.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeChecker {

    public final boolean isCharging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // BATTERY_CHANGED is sticky, so a null receiver returns the last broadcast without
        // registering anything. This throws if no such broadcast exists.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Intrinsics.checkNotNull(intent);
        // A missing extra gives -1, which counts as not charging.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
            return true;
        }
        if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
            return true;
        }
        return plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
    }
}
