package com.xh.tingsd.commoncore.exception

import com.xh.tingsd.commoncore.http.bean.ErrorInfo

/**
 * 网络请求失败
 * @param code 请求层给出的错误码（业务错误码或 HTTP 状态码，网络异常为负数）
 * @param msg 请求层给出的错误信息
 * @param businessMsg 服务端返回的原始错误内容
 * @param errorInfo 解析出的业务错误
 * @param handled 业务错误是否已被通用错误处理识别（此时以业务错误的码和信息展示）
 */
class XHNetException(
    val code: Int,
    val msg: String?,
    val businessMsg: String?,
    val errorInfo: ErrorInfo?,
    val handled: Boolean
) : RuntimeException(msg) {

    /**
     * 展示用的错误码
     */
    val showCode: Int
        get() = if (handled && errorInfo != null) errorInfo.code else code

    /**
     * 展示用的错误信息
     */
    val showMsg: String
        get() = (if (handled) errorInfo?.message else null) ?: msg ?: ""

    /**
     * 交给 IBaseView.requestFailed 的参数：错误码、提示文字、弹框标题、弹框内容
     */
    val requestFailed: Array<String>
        get() = arrayOf(showCode.toString(), showMsg, "", showMsg)

    /**
     * errorInfo is not printed; showCode and showMsg give what the user sees.
     */
    override fun toString(): String {
        return "XHNetException(code=$code, msg=$msg, businessMsg=$businessMsg, handled=$handled)"
    }
}
