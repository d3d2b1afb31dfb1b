package com.xh.tingsd.commoncore.ext

/**
 * dp值转px值（函数写法）
 */
fun dp2px(value: Number): Int = value.dp2px()

/**
 * 显示短吐司（函数写法），null 不显示
 */
fun toast(msg: CharSequence?) = msg.toast()

/**
 * 显示长吐司（函数写法），null 不显示
 */
fun longToast(msg: CharSequence?) = msg.longToast()
