package com.xh.tingsd.commoncore.exception

/**
 * 业务自定义异常，message 直接提示给用户
 */
open class CustomException(message: String?) : RuntimeException(message)
