/*
 * Holds the current user's id and an open-time window to add, with validation and a display string
 * for the chosen range.
 */
package com.xh.module_seaworld.net.params

import com.xh.module_base.util.TimeUtil
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.manger.UserInfoManager

class AMAddTimeParam : NetParam {
  private val userId: Long = UserInfoManager.get().userIdOrDef
  var openTime: OpenTimeDto = OpenTimeDto()


  fun check(): String? {
    // -1 marks an unset bound; the first failing prompt is returned, and null means the input is
    // valid.
    if (openTime.startTime ==-1L || openTime.endTime==-1L) return "请选择时间段"
    if (openTime.weekDays.isEmpty()) return "请选择重复"
    return null
  }

  fun getShowTime() =
    TimeUtil.getShowLocalTime(openTime.startTime) + "~" + TimeUtil.getShowLocalTime(openTime.endTime)
}
