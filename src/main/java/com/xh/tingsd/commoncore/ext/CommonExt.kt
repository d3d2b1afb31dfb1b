/*
 * Kotlin extension helpers. typeOf captures a reified generic Type through an anonymous Gson
 * TypeToken subclass. The Number converters turn any numeric type into a Float and pass it to
 * DensityUtil.
 */
package com.xh.tingsd.commoncore.ext

import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.DensityUtil

import java.lang.reflect.Type

/**
 * getType
 */
inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

/**
 * dp值转px值
 */
fun Number.dp2px(): Int {
    return DensityUtil.dp2px(this.toFloat())
}

/**
 * px值转dp值
 */
fun Number.px2dp(): Float {
    return DensityUtil.px2dp(this.toFloat())
}

/**
 * sp值转px值
 */
fun Number.sp2px(): Int {
    return DensityUtil.sp2px(this.toFloat())
}

/**
 * px值转sp值
 */
fun Number.px2sp(): Float {
    return DensityUtil.px2sp(this.toFloat())
}
