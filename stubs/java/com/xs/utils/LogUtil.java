// Stand-in for the SingSound SDK logger (com.xs.utils.LogUtil), which two app classes use as a logger.
package com.xs.utils;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
