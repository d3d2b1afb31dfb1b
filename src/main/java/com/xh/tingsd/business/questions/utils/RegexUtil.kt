package com.xh.tingsd.business.questions.utils

import com.xh.module_base.util.Utils

object RegexUtil {

    /**
     * 是否是网络地址（协议://...）
     */
    @JvmStatic
    fun isURL(url: String?): Boolean = Utils.isURL(url)
}
