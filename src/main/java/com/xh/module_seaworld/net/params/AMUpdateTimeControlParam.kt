/*
 * Identifies one open-time entry and its enable flag for the current user.
 */
package com.xh.module_seaworld.net.params

import com.xh.module_base.helper.DtoHelper
import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.manger.UserInfoManager

data class AMUpdateTimeControlParam(
  val openTimeId: Long,
  val enable: Int = DtoHelper.toInt(false),
  val userId: Long = UserInfoManager.get().userIdOrDef,
) : NetParam
