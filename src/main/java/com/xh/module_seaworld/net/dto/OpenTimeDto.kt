/*
 * Holds one open-time entry, used both as sent data and as a parsed result. Its times default to
 * -1.
 */
package com.xh.module_seaworld.net.dto

import com.xh.module_base.helper.DtoHelper
import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.http.base.NetResult

class OpenTimeDto : NetParam, NetResult {
    var openTimeId: Long? = null
    var enable: Int = DtoHelper.toInt(true)
    var startTime: Long = -1
    var endTime: Long = -1
    var weekDays: List<Int> = ArrayList()
}
