/*
 * Declares the view, presenter and model roles for a normal exam report card screen, built on the
 * shared base view and presenter interfaces. The presenter starts from an Intent, moves backward
 * and forward with onLast and onNext, and sends results to the view through initDataSuccess,
 * showUserView and showUserQuestion. The model returns RxJava Singles for its requests and also
 * hands out Function steps that fit flatMap on a TaskExamNormalReportCardWarpBean stream.
 */
package com.xh.module.checkhomework.contract

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.xh.library.data.bean.Detail
import com.xh.library.data.bean.question.Questions
import com.xh.module.checkhomework.bean.TaskExamNormalReportCardWarpBean
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam
import com.xh.module.checkhomework.ui.impl.ExamNormalReportCardActivity
import com.xh.tingsd.business.questions.show.controll.ChildController
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

interface ExamNormalReportCardContract {
    interface View : IBaseView {
        fun initDataSuccess(data: ExamNormalReportCardActivity.AccessData)
        /**
         * haveLast and haveNext let the view know whether onLast and onNext have an entry to move
         * to.
         */
        fun showUserView(detail: Detail, haveLast: Boolean, haveNext: Boolean)
        fun showUserQuestion(cardWarpBean: TaskExamNormalReportCardWarpBean)
        fun changeHomeWorkStateSuccess(params: HomeWorkChangeStateParam, detail: Detail)
    }

    interface Presenter : IBasePresenter {
        fun init(intent: Intent)
        fun onLast()
        fun onNext()
        fun changeState(stateParam: HomeWorkChangeStateParam, detail: Detail)
        fun changeScore(questionId: String, currentScore: Float, newScore: Float, viewController: ChildController, dialog: DialogFragment)
    }

    interface Model {
        fun getTaskHomeWorkDetail(homeworkDetailId: String): Single<HomeWorkDetailEntity>
        /**
         * lostQuestionIds lists the question ids to fetch for the given book.
         */
        fun getQuestions(bookId: String, lostQuestionIds: List<String>): Single<List<Questions>>
        /**
         * Returns a Function rather than a Single, so the caller can chain it with flatMap.
         */
        fun checkHomework(forceNet: Boolean): Function<TaskExamNormalReportCardWarpBean, SingleSource<TaskExamNormalReportCardWarpBean>>
        /**
         * Maps the wrapper bean to lists of questions grouped under Int keys for the book.
         */
        fun createQuestionMap(bookId: String): Function<TaskExamNormalReportCardWarpBean, SingleSource<MutableMap<Int, MutableList<Questions>>>>
        fun checkQuestionMap(bookId: String, forceNet: Boolean): Function<TaskExamNormalReportCardWarpBean, SingleSource<TaskExamNormalReportCardWarpBean>>
        fun changeHomeWorkState(params: HomeWorkChangeStateParam): Single<String>
        fun changeHomeWorkScore(param: ModifyQuestionScore): Single<String>

    }
}
