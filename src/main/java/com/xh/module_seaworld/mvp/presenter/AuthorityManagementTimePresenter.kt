/*
 * Collects a new open-time period from the view and submits it. changeTime and changeWeek write
 * into the shared param, then re-check it so the view can enable or disable its submit action.
 * confirm submits only when param.check() returns null or empty. If the check fails, it calls
 * confirmEnd directly; otherwise it passes confirmEnd to autoRequest.
 */
package com.xh.module_seaworld.mvp.presenter

import com.xh.module_seaworld.common.bean.AMTimeItemBean
import com.xh.module_seaworld.mvp.contract.AuthorityManagementTimeContract
import com.xh.module_seaworld.mvp.model.AuthorityManagementTimeModel
import com.xh.module_seaworld.net.params.AMAddTimeParam
import com.xh.tingsd.commoncore.base.BasePresenter

import io.reactivex.functions.Consumer

import org.joda.time.LocalTime

class AuthorityManagementTimePresenter : BasePresenter<AuthorityManagementTimeContract.View>(), AuthorityManagementTimeContract.Presenter {

    val model: AuthorityManagementTimeContract.Model by lazy {
        AuthorityManagementTimeModel()
    }

    val param = AMAddTimeParam()

    override fun changeTime(start: LocalTime, end: LocalTime) {
        // Both times are placed on today's date in the default time zone and stored as epoch
        // milliseconds, so 09:30 becomes today at 09:30 in millis.
        param.openTime.startTime = start.toDateTimeToday().millis
        param.openTime.endTime = end.toDateTimeToday().millis
        mView?.changeView(param.getShowTime())
        checkCanPush()
    }

    override fun changeWeek(data: List<AMTimeItemBean>) {
        // Only the ids of the chosen items are kept, and they replace any earlier selection.
        param.openTime.weekDays = data.map {
            it.id
        }
        checkCanPush()
    }

    override fun confirm() {
        if (param.check().isNullOrEmpty()) {
            autoRequest(
                model.addTime(param),
                Consumer {
                    mView?.confirmSuccess(it)
                }
            ) {
                mView?.confirmEnd()
            }
        } else {
            mView?.confirmEnd()
        }
    }

    private fun checkCanPush() {
        // A null or empty result from check() counts as valid input, so the view enables
        // submitting.
        mView?.changeCanPush(param.check().isNullOrEmpty())
    }
}
