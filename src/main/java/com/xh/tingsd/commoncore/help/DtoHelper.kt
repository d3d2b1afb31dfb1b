/*
 * Maps nullable int flags to booleans and back: only 1 reads as true, while false or null writes
 * 2.
 */
package com.xh.tingsd.commoncore.help

/**
 * Title: DtoHelper
 */

object DtoHelper {


    const val OPEN = 1
    const val CLOSE = 2

    /**
     * 数字按照规则转换为布尔
     * */
    fun toBoolean(value: Int?) = value?.let { OPEN == it } ?: false

    /**
     * 布尔值按照规则转换为数字
     * */
    fun toInt(open: Boolean?) = if (open == true) OPEN else CLOSE
}
