/*
 * Logs through android.util.Log, using the default tag when tag is null and formatting msg with
 * args before output.
 */
package com.xh.tingsd.commoncore.help

import android.util.Log

/**
 * 日志输出。msg 可带 String.format 占位符，args 为其参数；
 * 参数整体以一个数组传入时（如 LogExt 转发的 vararg）按其元素展开。
 */
object LogHelper {

    private const val DEF_TAG = "LogHelper"

    @JvmStatic
    fun v(tag: String?, msg: String?, vararg args: Any?) {
        Log.v(tag ?: DEF_TAG, format(msg, args))
    }

    @JvmStatic
    fun d(tag: String?, msg: String?, vararg args: Any?) {
        Log.d(tag ?: DEF_TAG, format(msg, args))
    }

    @JvmStatic
    fun i(tag: String?, msg: String?, vararg args: Any?) {
        Log.i(tag ?: DEF_TAG, format(msg, args))
    }

    @JvmStatic
    fun w(tag: String?, msg: String?, vararg args: Any?) {
        Log.w(tag ?: DEF_TAG, format(msg, args))
    }

    @JvmStatic
    fun e(tag: String?, msg: String?, vararg args: Any?) {
        Log.e(tag ?: DEF_TAG, format(msg, args))
    }

    private fun format(msg: String?, args: Array<out Any?>): String {
        val text = msg ?: "null"
        // A single array argument is spread into its elements: d(t, "%d of %d", arrayOf(1, 2))
        // formats with 1 and 2 and logs "1 of 2".
        val params: Array<out Any?> = (args.singleOrNull() as? Array<*>) ?: args
        if (params.isEmpty()) return text
        // A bad format string or mismatched arguments leaves the text unformatted.
        return runCatching { String.format(text, *params) }.getOrDefault(text)
    }
}
