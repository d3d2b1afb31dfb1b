/*
 * Declares the view, model and presenter roles for a screen that switches catalog control and time
 * control on or off and manages a list of open-time entries. Each presenter action that takes a
 * menu and a list position has a view result callback with the same pair of parameters, so the
 * view can update that row.
 */
package com.xh.module_seaworld.mvp.contract

import com.xh.module_seaworld.common.bean.AMCatalogMenu
import com.xh.module_seaworld.common.bean.AMTimeChildMenu
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface AuthorityManagementContract {

  interface View : IBaseView {
    fun loadTimeMenuSuccess(time: AMTimeMenu)
    fun enableCatalogResult(menu: AMCatalogMenu, position: Int)
    fun enableTimeResult(menu: AMTimeMenu, position: Int)
    fun updateTimeResult(menu: AMTimeChildMenu, position: Int)
    /**
     * 退出当前页面
     */
    fun canBack()

    fun updateData()
  }

  /**
   * Every model call returns an RxJava Single; the enable and update calls take an Int flag rather
   * than a Boolean, and each open time is addressed by its Long id.
   */
  interface Model {
    fun getControlTime(): Single<AMTimeMenu>
    fun enableControlTime(enableTimeControl: Int): Single<String>
    fun enableControlCatalog(enableControl: Int): Single<String>
    fun updateControlOpenTime(openTimeId: Long, enable: Int): Single<String>
    fun deleteControlOpenTime(openTimeId: Long): Single<String>
  }

  interface Presenter : IBasePresenter {

    fun checkCallBack()
    /**
     * 加载预设时间点限制目录数据
     */
    fun loadData()

    fun enableCatalogTime(menu: AMCatalogMenu, position: Int)

    fun enableTime(menu: AMTimeMenu, position: Int)

    fun addTime(openTime: OpenTimeDto, time: AMTimeMenu)

    fun deleteTime(menu: AMTimeChildMenu, time: AMTimeMenu)

    fun updateTime(menu: AMTimeChildMenu, position: Int)

  }
}
