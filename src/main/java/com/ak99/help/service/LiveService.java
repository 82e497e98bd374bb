package com.ak99.help.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Foreground service that keeps the app alive and starts PlayMusicService, which loops the silent
 * asset.
 */
public final class LiveService extends Service {
    private static final String CHANNEL_ID = "LiveService";

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0以上 前台通知需要渠道
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(CHANNEL_ID).build());
        startService(new Intent(this, PlayMusicService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
