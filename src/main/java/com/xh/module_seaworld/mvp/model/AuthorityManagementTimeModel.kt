/*
 * Sends the add request, writes the returned value into param.openTime.openTimeId, and emits that
 * same object, so the caller's param also carries the new id.
 */
package com.xh.module_seaworld.mvp.model

import com.xh.module_seaworld.mvp.contract.AuthorityManagementTimeContract
import com.xh.module_seaworld.net.SeaWorldApi
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.module_seaworld.net.params.AMAddTimeParam
import io.reactivex.Single

class AuthorityManagementTimeModel : AuthorityManagementTimeContract.Model {

  override fun addTime(param: AMAddTimeParam): Single<OpenTimeDto> {
    return SeaWorldApi.addControlOpenTime(param)
      .map {
        param.openTime.openTimeId = it
        param.openTime
      }
  }
}
