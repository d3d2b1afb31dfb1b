/*
 * Gates Android logcat output behind one process-wide switch. Every level method checks
 * isOutputLog before it calls Log, and it uses the shared TAG unless a tag is passed. The switch
 * lives in mutable object state, so setOutputLog affects every later call from any caller.
 */
package com.xh.voicengine.utils

import android.annotation.SuppressLint
import android.util.Log

/**
 * LongLogTag is suppressed because the two-argument methods pass caller-supplied tags of any
 * length to Log.
 */
@SuppressLint("LongLogTag")
object LogUtil {
    private var TAG = "VoiceLog"
    private var isOutputLog = true
    private var logPath = "/sdcard/LocalLog"

    fun setLogPath(logPath: String) {
        this.logPath = logPath
    }

    /**
     * 是否输出 Log
     *
     */
    fun setOutputLog(isOutputLog: Boolean) {
        this.isOutputLog = isOutputLog
    }

    /**
     * 输出 InfoLog
     *
     * @param msg
     */
    fun i(msg: String) {
        if (isOutputLog) {
            Log.i(TAG, msg)
        }
    }

    fun i(tag: String, msg: String) {
        if (isOutputLog) {
            Log.i(tag, msg)
        }
    }

    /**
     * 输出 DebugLog
     *
     * @param msg
     */
    @JvmStatic
    fun d(msg: String) {
        if (isOutputLog) {
            Log.d(TAG, msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (isOutputLog) {
            Log.d(tag, msg)
        }
    }

    /**
     * 输出 ErrorLog
     *
     * @param msg
     */
    fun e(msg: String) {
        if (isOutputLog) {
            Log.e(TAG, msg)
        }
    }

    fun e(tag: String, msg: String) {
        if (isOutputLog) {
            Log.e(tag, msg)
        }
    }

    /**
     * Warnings can only be logged with the default tag.
     */
    fun w(msg: String) {
        if (isOutputLog) {
            Log.w(TAG, msg)
        }
    }

}
