package com.ak99.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.ak99.help.common.LogToFile;
import com.ak99.help.service.KeepAliveJobService;
import com.ak99.help.service.LiveService;

/**
 * Launcher: sets the file log up, starts LiveService and schedules the job that keeps it running.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogToFile.instance.init(this);
        Intent intent = new Intent(this, LiveService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        KeepAliveJobService.scheduleJob(this);
    }
}
