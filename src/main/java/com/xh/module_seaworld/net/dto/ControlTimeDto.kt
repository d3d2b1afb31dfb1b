package com.xh.module_seaworld.net.dto

import com.xh.module_base.util.UserInfoUtil
import com.xh.tingsd.commoncore.http.base.NetResult

/***
 * 时间封印配置
 */
data class ControlTimeDto(
    val sign: String? = null,//时间密钥
    var currentTime: Long = 0,//后台的当前时间
    var catalogDefault: Int = UserInfoUtil.getSeaCatalogDefToInt(),//默认分册状态 0 已解封 1：被封印
    var enableTimeControl: Int = 0,  //是否开启时间封印：0 否 1 是
    var openTimes: ArrayList<OpenTimeDto>? = null
) : NetResult
