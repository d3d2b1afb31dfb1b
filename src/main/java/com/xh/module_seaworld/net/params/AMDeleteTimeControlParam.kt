/*
 * Identifies one open-time entry to delete; userId defaults from UserInfoManager.
 */
package com.xh.module_seaworld.net.params

import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.manger.UserInfoManager

data class AMDeleteTimeControlParam(
  val openTimeId: Long,
  val userId: Long = UserInfoManager.get().userIdOrDef,
) : NetParam
