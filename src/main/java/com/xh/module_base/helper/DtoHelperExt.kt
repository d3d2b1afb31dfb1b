package com.xh.module_base.helper

/**
 * 布尔值按照 DtoHelper 的规则转换为数字
 */
fun toInt(open: Boolean?): Int = DtoHelper.toInt(open)
