package com.ak99.help.common;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ServiceUtils {

    /**
     * A null or empty name gives false. Each service is matched on its full class name.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName))
            return false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 200 services. Since Android 8.0 this lists only the caller's own
        // services.
        List<ActivityManager.RunningServiceInfo> services = mActivityManager.getRunningServices(200);
        for (ActivityManager.RunningServiceInfo info : services) {
            String name = info.service.getClassName();
            if (TextUtils.equals(name, serviceName)) {
                return true;
            }
        }
        return false;
    }
}
