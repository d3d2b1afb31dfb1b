package com.xh.tingsd.commoncore.ext

import com.xh.tingsd.commoncore.help.LogHelper

/**
 * 打印 Verbose 日志
 */
fun String?.logV(tag: String? = null, vararg args: Any?) {
    // The receiver is the message and may be null; tag defaults to null, and LogHelper decides how
    // that is handled.
    LogHelper.v(tag, this, args)
}

/**
 * 打印 Debug 日志
 */
fun String?.logD(tag: String? = null, vararg args: Any?) {
    LogHelper.d(tag, this, args)
}

/**
 * 打印 Error 日志
 */
fun String?.logE(tag: String? = null, vararg args: Any?) {
    LogHelper.e(tag, this, args)
}

/**
 * 打印 Warning 日志
 */
fun String?.logW(tag: String? = null, vararg args: Any?) {
    LogHelper.w(tag, this, args)
}

/**
 * 打印 Info 日志
 */
fun String?.logI(tag: String? = null, vararg args: Any?) {
    LogHelper.i(tag, this, args)
}
