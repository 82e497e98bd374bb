package com.ak99.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaPlayer;

import com.ak99.help.common.LogToFile;
import com.ak99.help.service.KeepAliveJobService;
import com.ak99.help.service.LiveService;
import com.ak99.help.service.PlayMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private JobInfo pendingJob() {
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(10);
    }

    private String nextStartedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    @Test
    public void launcherSchedulesTheJobAndStartsLiveService() {
        Robolectric.buildActivity(MainActivity.class).setup();
        JobInfo job = pendingJob();
        assertEquals(60_000, job.getMinLatencyMillis());
        assertTrue(job.isPersisted());
        assertEquals(LiveService.class.getName(), nextStartedService());
    }

    @Test
    public void jobReArmsAndStartsLiveServiceOnlyWhenNotRunning() {
        KeepAliveJobService job = Robolectric.buildService(KeepAliveJobService.class).create().get();
        job.onStartJob(null);
        assertNotNull(pendingJob());
        assertEquals(LiveService.class.getName(), nextStartedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LiveService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        job.onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void liveServiceGoesForegroundAndStartsTheMusic() {
        LiveService service = Robolectric.buildService(LiveService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(PlayMusicService.class.getName(), nextStartedService());
    }

    static MediaPlayer awaitPlayer(PlayMusicService service) throws Exception {
        Field field = PlayMusicService.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        for (int i = 0; i < 100; i++) {
            MediaPlayer player = (MediaPlayer) field.get(service);
            if (player != null && player.isPlaying()) {
                return player;
            }
            Thread.sleep(50);
        }
        return (MediaPlayer) field.get(service);
    }

    @Test
    public void musicLoopsTheSilentAssetAndStopsOnDestroy() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LogToFile.instance.init(app);
        ServiceController<PlayMusicService> controller = Robolectric.buildService(PlayMusicService.class).create();
        MediaPlayer player = awaitPlayer(controller.get());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String log = new String(Files.readAllBytes(
                new File(app.getExternalCacheDir(), "Logs/log_" + day + ".log").toPath()));
        assertTrue(log, log.contains(" e LiveService 播放无声音乐开始 PlayMusicService\n"));
        assertTrue(log, log.contains(" e LiveService 播放无声音乐停止 onDestroy\n"));
    }
}
