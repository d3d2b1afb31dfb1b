/*
 * Toggles time control for a list of class ids; the school and user ids default from
 * UserInfoManager.
 */
package com.xh.module_seaworld.net.params

import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.manger.UserInfoManager

data class AMEnableTimeControlParam(
  val clazzId: List<Long>,
  val enableTimeControl: Int? = null,
  val catalogDefault: Int? = null,
  val schoolId: Int = UserInfoManager.get().schoolIdOrDef,
  val userId: Long = UserInfoManager.get().userIdOrDef,

  ) : NetParam
