/*
 * Number formatting helpers that wrap each format call in runCatching, so null or unformattable
 * input returns the supplied default.
 */
package com.xh.tingsd.commoncore.ext

import java.text.DecimalFormat

/**
 * 把数字转百分比相关的字符串
 */
fun Number?.toPercentStr(defaultValue: String = ""): String {
    return runCatching { DecimalFormat("#%").format(this) }.getOrDefault(defaultValue)
}

/**
 * 保留小数点位数
 */
fun Number?.toRetainDecimals(decimals: Int = 2, defaultValue: Float = 0f): Float {
    // Null is formatted as the text "null", and converting that text to Float throws, so
    // defaultValue is returned.
    return runCatching { "%.${decimals}f".format(this).toFloat() }.getOrDefault(defaultValue)
}

/**
 * 把数字转小数字符串去掉小数点的0
 */
fun Number?.toRemoveZeroDecimalsStr(defaultValue: String = ""): String {
    return runCatching { DecimalFormat("###.####").format(this) }.getOrDefault(defaultValue)
}
