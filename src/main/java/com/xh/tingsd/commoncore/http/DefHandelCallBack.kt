/*
 * Decides whether an error was already handled by checking whether the decimal text of
 * errorInfo.code starts with any known prefix. A true result tells the caller to skip its own
 * handling. The built-in prefixes are per instance, while extra prefixes sit in a companion list
 * that every instance reads.
 */
package com.xh.tingsd.commoncore.http

import com.xh.tingsd.commoncore.http.bean.ErrorInfo

/**
 * 默认的通用错误处理
 */
open class DefHandelCallBack : HandelCallBack {

    companion object {
        //其他业务服务，自定以错误码,需事先加入此集合
        val CUSTOM_BUSINES_SPREFIX_CODE = arrayListOf<String>()

        @JvmStatic
        fun get(): DefHandelCallBack {
            return DefHandelCallBack()
        }


        @JvmStatic
        fun addBusinesCode(code: String) {
            // Takes effect for all instances, including ones already created. Duplicates are kept.
            CUSTOM_BUSINES_SPREFIX_CODE.add(code)
        }
    }

    private val ERROR_CODE_PUBLIC = "100000"
    /**
     * Matching is by prefix, so code 1000003 matches "100000". Code 1050041 matches "105004".
     */
    private val BUSINESS_PREFIX_CODE:ArrayList<String> by lazy {
        arrayListOf(ERROR_CODE_PUBLIC).apply {
            this.add("105005")
            this.add("105004")
            this.add("105003")
            this.add("105007")
        }
    }

    /**
     * 错误码以 [BUSINESS_PREFIX_CODE] 或自定义前缀开头时，视为已处理
     * @param code Int
     * @param msg String?
     * @param errorInfo ErrorInfo
     * @return Boolean
     */
    override fun handel(code: Int, msg: String?, errorInfo: ErrorInfo): Boolean {
        //通用业务错误码前缀
        if (BUSINESS_PREFIX_CODE.any { errorInfo.code.toString().startsWith(it) }) {
            return true
        }

        //其他自定义业务
        return CUSTOM_BUSINES_SPREFIX_CODE.any { errorInfo.code.toString().startsWith(it) }
    }
}
