/*
 * Wraps android.util.Log debug and error calls behind one process-wide switch, so
 * setDebugEnable(false) silences every message, errors included.
 */
package com.syvetia.analytics.utils

import android.util.Log

/**
 * Log工具，类似android.util.Log。
 * log的宏的开关静态变量.
 */
object LogUtil {

    private val TAG = "LogUtil"
    private var sDebugEnable = true

    fun setDebugEnable(isDebugEnable: Boolean) {
        sDebugEnable = isDebugEnable
    }

    /**
     * Untagged messages go under "LogUtil"; every message gets a "d: " or "e: " prefix.
     */
    fun d(msg: String) {
        if (sDebugEnable) {
            Log.d(TAG, "d: $msg")
        }
    }

    fun d(tag: String, msg: String) {
        if (sDebugEnable) {
            Log.d(tag, "d: $msg")
        }
    }

    fun e(msg: String) {
        if (sDebugEnable) {
            Log.e(TAG, "e: $msg")
        }
    }
}
