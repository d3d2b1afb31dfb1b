package com.xh.logutils;

/**
 * Log output of the maker's libraries, on android.util.Log.
 */
public class Log {

    /** Tag of the storage library (com.xh.storageclient). */
    public static final String XH_STORAGE_TAG = "XHStorage";

    private Log() {
    }

    public static void v(String tag, String msg) {
        // String.valueOf writes a null msg as the text "null" instead of passing null on.
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
