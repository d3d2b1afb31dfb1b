/*
 * Thin wrappers over android.util.Log. The two-argument forms log under the caller's tag, and the
 * one-argument error forms use TAG. Each form passes the message through String.valueOf, so a null
 * message is written as "null". The Throwable forms also hand the throwable to Log, so its stack
 * trace is printed.
 */
package com.xh.xhcore.common.http.strategy;

import android.util.Log;

/**
 * Log output of the request layer and its users.
 */
public class LogUtils {

    private static final String TAG = "XHHttp";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
