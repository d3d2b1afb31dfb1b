/*
 * Declares the roles of a screen that assigns difficult words as a task. The presenter is set up
 * from an Intent and keeps a TaskDifficultPushParam that getPushParam exposes. The view reflects
 * score and content changes through changeTargetAndScore and changeContent, and submit sends the
 * result. The model builds student entries from the chosen words and sends the assignment.
 */
package com.xh.module.checkhomework.contract.difficult

import android.content.Intent
import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module_base.bean.HomeWork
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface DifficultWordAssignContract {
    interface View : IBaseView {
        fun assignView(pushParam: TaskDifficultPushParam, saveBean: DifficultWorkSettingSaveBean?)
        fun assignSuccess()
        fun lookView(homeWork: HomeWork)
        fun changeContent(contentTitle: String, count: Int, jobVolumeName: String)
        fun changeTargetAndScore(targetName: String, score: Int)
    }

    interface Presenter : IBasePresenter {
        fun init(intent: Intent): String?
        fun changeScore(score: Int)
        /**
         * The selection may be null.
         */
        fun changeSelectContent(selectDtos: List<DifficultWordOutputDTO>?)
        fun getPushParam(): TaskDifficultPushParam
        /**
         * title may be null, and the caller also passes the View that triggered the submit.
         */
        fun submit(title: String?, view: android.view.View)
    }

    interface Model {
        fun createStudentsBean(selectDtos: List<DifficultWordOutputDTO>): Single<List<TaskDifficultPushParam.StudentsBean>>
        fun assignDifficultSentences(param: TaskDifficultPushParam): Single<String>
    }
}
