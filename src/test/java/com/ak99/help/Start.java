package com.ak99.help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.ak99.help.service.KeepAliveJobService;
import com.ak99.help.service.LiveService;
import com.ak99.help.service.PlayMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's start under Robolectric, its host here: run by `mvn -B test -Dtest=Start`, not by the
 * normal test run. It does the host's part and prints what came of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();

        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            System.out.println("pending job " + job.getId() + ": " + job.getService().getClassName()
                    + ", latency " + job.getMinLatencyMillis() + " ms, persisted " + job.isPersisted());
        }
        Robolectric.buildService(KeepAliveJobService.class).create().get().onStartJob(null);

        Set<String> created = new HashSet<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            System.out.println("service started: " + name);
            if (!created.add(name)) {
                continue; // the host creates a service once; a second start reaches the running one
            }
            Service service = (Service) Robolectric.buildService(
                    Class.forName(name).asSubclass(Service.class), intent).create().get();
            if (service instanceof LiveService) {
                Notification notification = shadowOf(service).getLastForegroundNotification();
                System.out.println("foreground notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                        + " on channel " + notification.getChannelId());
            } else if (service instanceof PlayMusicService) {
                MediaPlayer player = KeepAliveTest.awaitPlayer((PlayMusicService) service);
                System.out.println("silent player playing " + player.isPlaying() + ", looping " + player.isLooping());
            }
        }

        for (File file : new File(app.getExternalCacheDir(), "Logs").listFiles()) {
            System.out.println(file.getName() + ":\n" + new String(Files.readAllBytes(file.toPath())));
        }
    }
}
