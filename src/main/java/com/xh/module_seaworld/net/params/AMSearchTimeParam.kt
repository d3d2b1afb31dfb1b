/*
 * Identifies the current user for a time-settings query.
 */
package com.xh.module_seaworld.net.params

import com.xh.tingsd.commoncore.http.base.NetParam
import com.xh.tingsd.commoncore.manger.UserInfoManager

data class AMSearchTimeParam(
  val userId: Long = UserInfoManager.get().userIdOrDef,
  val userType: Int = UserInfoManager.get().userType ?: 4
) : NetParam
