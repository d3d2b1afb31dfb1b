/*
 * Holds the code and message parsed from a server error body.
 */
package com.xh.tingsd.commoncore.http.bean

/**
 * 服务端错误内容：{"code":<int>,"message":"<text>"}
 */
open class ErrorInfo {
    var code: Int = 0
    var message: String? = null
}
