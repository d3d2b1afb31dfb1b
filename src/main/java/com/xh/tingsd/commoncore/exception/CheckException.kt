package com.xh.tingsd.commoncore.exception

/**
 * 数据校验失败，message 直接提示给用户
 */
class CheckException(message: String?) : RuntimeException(message)
