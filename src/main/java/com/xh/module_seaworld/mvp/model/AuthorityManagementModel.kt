/*
 * Maps the authority management model calls onto SeaWorldApi requests. Reading the control time
 * builds one AMTimeMenu, adds an AMTimeChildMenu for each returned open time, and stores the
 * catalog default flag through UserInfoUtil. Both enable calls send the ids of every class in the
 * local class database, and the catalog call stores its new flag only after the request succeeds.
 */
package com.xh.module_seaworld.mvp.model

import com.xh.library.data.DBFactory
import com.xh.module_base.helper.DtoHelper
import com.xh.module_base.util.UserInfoUtil
import com.xh.module_seaworld.common.bean.AMTimeChildMenu
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.module_seaworld.mvp.contract.AuthorityManagementContract
import com.xh.module_seaworld.net.SeaWorldApi
import com.xh.module_seaworld.net.params.AMDeleteTimeControlParam
import com.xh.module_seaworld.net.params.AMEnableTimeControlParam
import com.xh.module_seaworld.net.params.AMSearchTimeParam
import com.xh.module_seaworld.net.params.AMUpdateTimeControlParam
import io.reactivex.Single

class AuthorityManagementModel : AuthorityManagementContract.Model {

  override fun getControlTime(): Single<AMTimeMenu> {
    return SeaWorldApi.getControlTime(AMSearchTimeParam())
      .map {
        val menu = AMTimeMenu(it.enableTimeControl, it)

        //保存海底目录使用状态
        UserInfoUtil.saveSeaCatalog(DtoHelper.toBoolean(it.catalogDefault))

        // A null openTimes adds no child entries.
        it.openTimes?.forEach { openTime -> menu.data.add(AMTimeChildMenu(openTime)) }
        return@map menu
      }
  }

  override fun enableControlTime(enableTimeControl: Int): Single<String> {
    // The class ids are read from the database when this method is called, not when the returned
    // Single is subscribed.
    val classIds = DBFactory.getClassInfoService().findAllClass().map { it.clazzId }
    val param = AMEnableTimeControlParam(classIds, enableTimeControl)
    return SeaWorldApi.enableControlTime(param)
  }

  override fun enableControlCatalog(enableControl: Int): Single<String> {
    val classIds = DBFactory.getClassInfoService().findAllClass().map { it.clazzId }
    // Uses the same enable endpoint as time control, but passes the flag as the named
    // catalogDefault argument instead of the second positional one.
    val param = AMEnableTimeControlParam(classIds, catalogDefault = enableControl)
    return SeaWorldApi.enableControlTime(param)
      .doOnSuccess {
        UserInfoUtil.saveSeaCatalog(DtoHelper.toBoolean(enableControl))
      }
  }

  override fun updateControlOpenTime(openTimeId: Long, enable: Int): Single<String> {
    return SeaWorldApi.updateControlOpenTime(AMUpdateTimeControlParam(openTimeId, enable))
  }

  override fun deleteControlOpenTime(openTimeId: Long): Single<String> {
    return SeaWorldApi.deleteControlOpenTime(AMDeleteTimeControlParam(openTimeId))
  }
}
