package com.xh.module_seaworld.common.bean

/**
 * 时间分段调节
 */
data class AMTimeItemBean(val id: Int, val name: String, var select: Boolean)
