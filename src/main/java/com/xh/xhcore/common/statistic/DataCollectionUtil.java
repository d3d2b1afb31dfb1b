/*
 * Appends events as JSON lines to a log file in the app's files folder. The caller's thread builds
 * the line and the folder path. A single daemon writer thread creates the folder if needed and
 * appends the line, so lines land in the order setBury was called and the thread does not keep the
 * process alive.
 */
package com.xh.xhcore.common.statistic;

import com.google.gson.Gson;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event collection ("bury"). Events are kept locally, one JSON line each, in the file
 * {files dir}/xh_bury/events.log of the app, written in the background.
 */
public class DataCollectionUtil {

    private static final String TAG = "DataCollectionUtil";
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "xh-bury");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();

    private DataCollectionUtil() {
    }

    public static void setBury(int type, String name, String data) {
        BuryEvent event = new BuryEvent();
        event.setType(type);
        event.setName(name);
        event.setData(data);
        setBury(event);
    }

    public static void setBury(BuryEvent event) {
        // Events are dropped silently while there is no application context.
        if (event == null || XhBaseApplication.mContext == null) {
            return;
        }
        // The line is serialized now, so later changes to the event do not alter what is written.
        String line = GSON.toJson(event) + "\n";
        File dir = new File(XhBaseApplication.mContext.getFilesDir(), "xh_bury");
        WRITER.execute(() -> {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                XHLog.e(TAG, "cannot create %s", dir);
                return;
            }
            // The true argument opens the file for append. An IO error loses only this event.
            try (OutputStream out = new FileOutputStream(new File(dir, "events.log"), true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                XHLog.e(TAG, "cannot keep the event: %s", e);
            }
        });
    }
}
