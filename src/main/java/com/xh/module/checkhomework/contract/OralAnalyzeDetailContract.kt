/*
 * Declares the roles of an oral analysis detail screen. The presenter receives a homework and task
 * object through bindData. loadData fills the list through loadDataSuccess and loadDataFinish, and
 * lookItemDetail fetches sentence details for one row. onAssign passes the chosen rows on, and the
 * view opens either goAssignSentence or goAssignWord. The model answers both queries with RxJava
 * Singles.
 */
package com.xh.module.checkhomework.contract

import com.xh.library.data.bean.TaskObjectDTO
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam
import com.xh.module.checkhomework.net.params.OralAnalysisParam
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module_base.bean.HomeWork
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface OralAnalyzeDetailContract {
    interface View : IBaseView {
        fun initDataSuccess(showAssignBt: Boolean, minScore: Int)
        /**
         * Receives an optional error text, which may be null.
         */
        fun killSelf(error: String?)
        fun loadDataSuccess(data: List<OralAnalysisOutputDTO>)
        fun loadDataFinish()
        fun loadItemDataSuccess(item: OralAnalysisOutputDTO, data: List<DifficultSentenceDetailItemDTO>)
        fun goAssignSentence(pushParam: TaskDifficultPushParam, dtos: List<DifficultSentenceOutputDTO>)
        fun goAssignWord(pushParam: TaskDifficultPushParam, dtos: List<DifficultWordOutputDTO>, errorWord: List<String>)
    }

    interface Presenter {
        /**
         * Both arguments are nullable, so the presenter must accept a missing homework or task
         * object.
         */
        fun bindData(homeWork: HomeWork?, taskObjectDTO: TaskObjectDTO?)
        fun loadData()
        fun lookItemDetail(item: OralAnalysisOutputDTO)
        fun onAssign(data: List<OralAnalysisOutputDTO>)
    }

    interface Model {
        /**
         * itemType is sent alongside the query parameters and selects which kind of rows to load.
         */
        fun loadData(param: OralAnalysisParam, itemType: Int): Single<List<OralAnalysisOutputDTO>>
        fun loadDifficultSentenceDetail(param: DifficultSentenceDetailSearchParam): Single<List<DifficultSentenceDetailItemDTO>>
    }
}
