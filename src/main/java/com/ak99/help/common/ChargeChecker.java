package com.ak99.help.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeChecker {

    public final boolean isCharging(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // BATTERY_CHANGED is sticky, so a null receiver returns the last broadcast without
        // registering anything. This throws if no such broadcast exists.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        Intrinsics.checkNotNull(intent);
        // 1 is AC, 2 is USB and 4 is wireless. A missing extra gives -1, which counts as not
        // charging.
        int i = intent.getIntExtra("plugged", -1);
        boolean pluggedAc = (i == 1);
        if (pluggedAc) {
            return true;
        }
        boolean pluggedUsb = (i == 2);
        if (pluggedUsb) {
            return true;
        }
        return (i == 4);
    }
}
