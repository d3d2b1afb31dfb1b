package com.xh.tingsd.commoncore.help

import kotlin.jvm.JvmStatic

/**
 * Title: CompatibilityHelper
 */

object CompatibilityHelper {


    /**
     * 将文件服务的http地址转换为https地址
     */
    @JvmStatic
    fun httpConvert(url: String): String =
            url.replace("http://files.cloud.example:8080", "https://files.cloud.example")

}
