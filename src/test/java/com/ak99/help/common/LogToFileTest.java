package com.ak99.help.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LogToFileTest {

    @Test
    public void dropsLinesBeforeInitThenAppendsToTheDaysFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File logs = new File(app.getExternalCacheDir(), "Logs");
        LogToFile.instance.error("Net", "dropped");
        assertFalse(logs.exists());

        LogToFile.instance.init(app);
        LogToFile.instance.error("Net", "timeout\n");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String text = new String(Files.readAllBytes(new File(logs, "log_" + day + ".log").toPath()));
        assertTrue(text, text.matches(day + "_\\d\\d:\\d\\d:\\d\\d\\.\\d{3} e Net timeout\n"));
    }
}
