package com.xh.tingsd.commoncore.http

import com.xh.tingsd.commoncore.http.bean.ErrorInfo

/**
 * 错误处理，回调函数
 */
interface HandelCallBack {
    /**
     * 返回 true表示，已处理此错误，不在外层处理
     * @param code Int
     * @param msg String?
     * @param errorInfo ErrorInfo
     * @return Boolean
     */
    fun handel(code: Int, msg: String?, errorInfo: ErrorInfo): Boolean
}
