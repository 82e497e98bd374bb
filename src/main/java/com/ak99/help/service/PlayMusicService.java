/*
 * Plays a silent asset on an endless loop for as long as the service exists. onCreate hands player
 * setup to a new thread, which stores the player in the shared field, loads blank.mp3 from assets,
 * prepares it synchronously and starts it. onDestroy stops and releases whatever player the field
 * holds, then clears it. Setup exceptions are caught, so the service keeps running without
 * playback.
 */
package com.ak99.help.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ak99.help.common.DebugLog;
import com.ak99.help.common.LogToFile;

import java.io.IOException;

public final class PlayMusicService extends Service {
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "oncreate");

        LogToFile.instance.error("LiveService", "播放无声音乐开始 PlayMusicService\n");
        // onCreate runs once per instance, and the field is only assigned later on the worker
        // thread.
        if (mediaPlayer == null) {
            new Thread(() -> {
                initPlayer(this);
            }).start();
        }
    }

    private static final void initPlayer(PlayMusicService service) {
        service.mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor assetFileDescriptor = service.getAssets().openFd("blank.mp3");
            // openFd gives a descriptor onto the packaged file, so the start offset and length are
            // needed to point the player at just this asset's bytes.
            service.mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            service.mediaPlayer.setLooping(true);
            // prepare blocks until the data is ready, which is why setup runs off the main thread.
            service.mediaPlayer.prepare();
            service.mediaPlayer.start();
            service.mediaPlayer.setOnErrorListener((player, what, extra) -> {
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + what + " " + extra);
                // Returning true marks the error as handled, so the player does not go on to call
                // its completion listener.
                return true;
            });
            service.mediaPlayer.setOnSeekCompleteListener((player) -> {
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + player);
            });
            service.mediaPlayer.setOnPreparedListener((player) -> {
                LogToFile.instance.error("LiveService", "播放无声音乐准备 prepared\n");
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "播放无声音乐准备 prepared\n");
            });
            // 循环播放，完成时无需处理
            service.mediaPlayer.setOnCompletionListener((player) -> {
            });
        } catch (IllegalStateException e) {
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e);
        } catch (SecurityException e) {
        } catch (IOException e) {
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e);
        } catch (Exception e) {
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogToFile.instance.error("LiveService", "播放无声音乐停止 onDestroy\n");

        // The field is null when setup has not assigned a player, and then there is nothing to
        // stop or release.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }
}
