package com.ak99.help.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton that appends log lines to one file per day under the external cache dir, or the
 * internal one when external storage is unavailable. init must run before logging.
 */
@SuppressLint("StaticFieldLeak")
public final class LogToFile {

    private static String savePath;
    private static String logPath;
    public static final LogToFile instance = new LogToFile();

    private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.US);

    private LogToFile() {
    }

    /**
     * Creates the directory if it is missing. Throws when init has not set savePath; the context
     * is not used.
     */
    private final String ensureSavePath(Context context) {

        String str = savePath;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savePath");
            throw null;
        }
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        String str2 = savePath;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savePath");
            throw null;
        }
        return str2;
    }

    public final void error(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(msg, "msg");
        writeLog('e', tag, msg);
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        String str = String.valueOf(externalCacheDir);
        savePath = str;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savePath");
            throw null;
        }
        Log.e("dddddddddd", str);
        // Log files go to "<savePath>/Logs".
        logPath = Intrinsics.stringPlus(ensureSavePath(context), "/Logs");
    }


    private final void writeLog(char type, String tag, String msg) {
        // Before init, messages are reported to logcat and dropped instead of throwing.
        if (logPath == null) {
            Log.e("LogToFile", "logPath == null ，未初始化LogToFile");
            return;
        }
        // The name holds the date, e.g. log_yyyy-MM-dd.log, so each day starts a new file. Append
        // mode keeps earlier lines.
        String fileName = logPath + "/log_" + fileDateFormat.format(new Date()) + ".log";
        // Each line is "<time> <type char> <tag> <msg>", for example "<time> e Net timeout".
        String log = logTimeFormat.format(new Date()) + " " + type + " " + tag + " " + msg;
        File dir = new File(logPath);
        BufferedWriter writer = null;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, true)));
            writer.write(log);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the buffered text. It runs in finally so the file is released even
            // after a failed write.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
