/*
 * Wraps one opening-time entry for display: it formats the start~end range and the weekdays, and
 * tracks a pending enable toggle. setEnable writes the confirmed flag back into the OpenTimeDto
 * and refreshes the derived value.
 */
package com.xh.module_seaworld.common.bean

import com.xh.module_base.helper.DtoHelper.toInt
import com.xh.module_base.util.TimeUtil
import com.xh.module_seaworld.common.util.LoadingSwUtil
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.tingsd.commoncore.util.WeekUtil

class AMTimeChildMenu(val openTime: OpenTimeDto) {
    //二级操作的参数
    var value: Int = LoadingSwUtil.toValue(openTime.enable)

    //未收到后台回复前的待改值
    var nextValue: Boolean? = null

    fun getTimeShow(): String =
        TimeUtil.getShowLocalTime(openTime.startTime) + "~" + TimeUtil.getShowLocalTime(
            openTime.endTime
        )

    fun getWeekShow(): String = WeekUtil.handleToString(openTime.weekDays)

    fun getChangeEnable() = nextValue

    fun setEnable(enable: Boolean) {
        nextValue = null
        // This changes the dto that was passed in, so whoever else holds that dto sees the new
        // flag.
        openTime.enable = toInt(enable)
        value = LoadingSwUtil.toValue(openTime.enable)
    }
}
