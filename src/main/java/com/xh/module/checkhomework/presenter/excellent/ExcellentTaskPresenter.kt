/*
 * Presenter that reads a homework from the launching Intent, loads that task's details through the
 * model and passes them to the view, and cancels a detail's excellent mark. init must run first:
 * loadData and isHearExam read the homework and flag that only init sets.
 */
package com.xh.module.checkhomework.presenter.excellent

import android.content.Intent

import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.contract.excellent.ExcellentTaskContract
import com.xh.module.checkhomework.eventbus.ExOrReEvent
import com.xh.module.checkhomework.model.excellent.ExcellentTaskModel
import com.xh.module.checkhomework.net.params.ExcellentTaskSearchParam
import com.xh.module_base.base.BasePresenter
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.EventBusHelper

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ExcellentTaskPresenter : BasePresenter<ExcellentTaskContract.View>(), ExcellentTaskContract.Presenter {

    private var homework: HomeWork? = null
    private var hearExamTask: Boolean = true
    private val model: ExcellentTaskContract.Model = ExcellentTaskModel()

    override fun init(intent: Intent): String? {
        // The nullable cast turns a missing extra into null, and init then returns an error
        // message; a null return means init succeeded.
        homework = intent.getSerializableExtra("homework") as HomeWork?
        return if (homework == null) {
            "缺少必要参数,请重新进入"
        } else {
            // Stays true by default if init never runs or fails; otherwise it is true only when
            // taskType equals 1200.
            hearExamTask = (1200 == homework!!.taskType)
            null
        }
    }

    override fun getHomeWork(): HomeWork? {
        return homework
    }

    override fun loadData() {
        // Without a homework the request is still sent, with an empty task id.
        val taskId = homework?.taskId ?: ""
        val param = ExcellentTaskSearchParam(taskId)
        safeHandleDefError(model.loadData(param), Consumer<List<Detail>> { details -> mView?.loadSuccess(details) },
                Action { mView?.loadFinish() })
    }

    override fun isHearExam(): Boolean {
        return hearExamTask
    }

    fun onEvent(event: ExOrReEvent) {

    }

    override fun cancelExcellent(detail: Detail, position: Int) {
        val excellents = ExOrReEvent(detail.id, 0)
        // The event carries the detail id and 0, and it is posted before the view removes the row
        // at position, only inside the success consumer.
        autoRequest(model.cancelExcellent(detail.id), Consumer<String> { _ -> EventBusHelper.post(excellents)
            mView?.cancelExcellentSuccess(position) })
    }
}
