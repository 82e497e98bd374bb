package com.ak99.help.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ak99.help.common.DebugLog;
import com.ak99.help.common.LogToFile;

import java.io.IOException;

/**
 * Loops a silent asset for as long as the service lives.
 */
public final class PlayMusicService extends Service {
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "oncreate");

        LogToFile.instance.error("LiveService", "播放无声音乐开始 PlayMusicService\n");
        if (mediaPlayer == null) {
            final PlayMusicService that = this;

            // prepare() blocks until the file is loaded, so setup runs off the main thread to keep
            // onCreate from stalling.
            new Thread(() -> {
                initPlayer(that);
            }).start();
        }
    }

    private static final void initPlayer(PlayMusicService this$0) {
        this$0.mediaPlayer = new MediaPlayer();
        try {
            // openFd only works for assets stored uncompressed; the descriptor covers the whole
            // package file, so offset and length must be passed on.
            AssetFileDescriptor assetFileDescriptor = this$0.getAssets().openFd("blank.mp3");
            MediaPlayer mediaPlayer2 = this$0.mediaPlayer;
            mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            MediaPlayer mediaPlayer3 = this$0.mediaPlayer;
            mediaPlayer3.setLooping(true);
            MediaPlayer mediaPlayer4 = this$0.mediaPlayer;
            mediaPlayer4.prepare();
            MediaPlayer mediaPlayer5 = this$0.mediaPlayer;
            mediaPlayer5.start();
            MediaPlayer mediaPlayer6 = this$0.mediaPlayer;
            // Returning true marks the error as handled, so the completion listener is not called
            // afterwards.
            mediaPlayer6.setOnErrorListener((player, what, extra) -> {
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + what + " " + extra);
                return true;
            });
            MediaPlayer mediaPlayer7 = this$0.mediaPlayer;
            mediaPlayer7.setOnSeekCompleteListener((player) -> {
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + player);
            });
            MediaPlayer mediaPlayer8 = this$0.mediaPlayer;
            mediaPlayer8.setOnPreparedListener((player) -> {
                LogToFile.instance.error("LiveService", "播放无声音乐准备 prepared\n");
                DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "播放无声音乐准备 prepared\n");
            });
            MediaPlayer mediaPlayer9 = this$0.mediaPlayer;
            // 循环播放，完成时无需处理
            mediaPlayer9.setOnCompletionListener((player) -> {
            });
        } catch (IllegalStateException e) {
            // Any failure here is only logged; the service stays alive without playback.
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e);
        } catch (SecurityException e2) {
        } catch (IOException e3) {
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e3);
        } catch (Exception e4) {
            DebugLog.Companion.error(PlayMusicService.class.getSimpleName(), "出错了=" + e4);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Null makes the service start-only; binding to it is refused.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogToFile.instance.error("LiveService", "播放无声音乐停止 onDestroy\n");

        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
        }
        this.mediaPlayer = null;
    }
}
