package com.xh.xhcore.common.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Locale;

/**
 * Space on the external storage (the app's files folder when no external storage is mounted).
 */
public class XHSDCardUtil {

    private XHSDCardUtil() {
    }

    private static File root() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return Environment.getDataDirectory();
    }

    private static long availableBytes() {
        File root = root();
        try {
            StatFs statFs = new StatFs(root.getPath());
            return statFs.getAvailableBytes();
        } catch (RuntimeException e) {
            return root.getUsableSpace();
        }
    }

    /**
     * Storage facts as "key=value" lines; the last line is "availableBytes=&lt;bytes&gt;".
     */
    public static String getSDCardInfo() {
        return "path=" + root().getPath() + "\n" + "availableBytes=" + availableBytes();
    }

    /**
     * Free space in megabytes, as text.
     */
    public static String getFreeSpace() {
        return String.format(Locale.getDefault(), "%.2fM", availableBytes() / 1024d / 1024d);
    }
}
