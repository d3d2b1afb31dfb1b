/*
 * Declares the roles for creating one open-time entry: the presenter takes a start and end
 * LocalTime and the selected week items, and the view receives text to show, whether submitting is
 * allowed, and the created OpenTimeDto.
 */
package com.xh.module_seaworld.mvp.contract

import com.xh.module_seaworld.common.bean.AMTimeItemBean
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.module_seaworld.net.params.AMAddTimeParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single
import org.joda.time.LocalTime

interface AuthorityManagementTimeContract {

  interface View : IBaseView {
    fun changeView(show: String)
    fun changeCanPush(canPush: Boolean)
    fun confirmSuccess(result: OpenTimeDto)
    fun confirmEnd()
  }

  interface Model {
    fun addTime(param: AMAddTimeParam): Single<OpenTimeDto>
  }

  interface Presenter : IBasePresenter {
    fun changeTime(start: LocalTime, end: LocalTime)

    fun changeWeek(data: List<AMTimeItemBean>)

    fun confirm()
  }
}
