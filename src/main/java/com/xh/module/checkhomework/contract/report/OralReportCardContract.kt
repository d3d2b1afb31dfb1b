/*
 * Declares the presenter, model and view roles for a spoken-homework report card that shows one
 * student at a time. The model builds the card beans from a homework and its details
 * synchronously, and it loads question and work items, state changes, merged playback and audio
 * deletion as RxJava Singles. The view gets a callback for each of these results, and for each
 * student card it is told whether a previous or next card exists.
 */
package com.xh.module.checkhomework.contract.report

import android.content.Intent
import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam
import com.xh.module_base.bean.HomeWork
import com.xh.view.XHAlertDialog
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

/**
 * 口语报告卡 契约
 */
interface OralReportCardContract {

    interface Presenter : IBasePresenter {
        fun init(intent: Intent): String?
        fun loadStuInfo()
        /**
         * This overload takes an offset, while the overload above takes no argument. Both report
         * through initUserCardInfo, whose haveLast and haveNext flags tell the view which
         * neighbouring cards exist.
         */
        fun loadStuInfo(offset: Int)
        fun changeHomeWorkState(params: HomeWorkChangeStateParam, cardStuBean: OralReportCardStuBean)
        /**
         * Both deletion entry points take the same card bean. The view's showDeleteFileDialog
         * receives an isCanDelete flag with the dialog properties, and deleteAudioFileSuccess
         * reports when the deletion has finished.
         */
        fun tryDeletePlayFile(cardStuBean: OralReportCardStuBean)
        fun deletePlayFile(cardStuBean: OralReportCardStuBean)
        fun isExcellentModel(): Boolean
    }

    interface Model {
        /**
         * This is the only model method that returns a plain list rather than a Single.
         */
        fun initData(homeWork: HomeWork, data: List<Detail>): List<OralReportCardStuBean>
        fun loadItemBeanListQuestion(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean>
        fun loadItemBeanListWork(cardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean>
        fun changeHomeWorkState(params: HomeWorkChangeStateParam): Single<String>
        /**
         * The savePath is passed in by the caller, and the updated card bean comes back through
         * the Single.
         */
        fun loadMergePlayBean(cardStuBean: OralReportCardStuBean, savePath: String): Single<OralReportCardStuBean>
        fun deleteAudioFile(homeWorkDetailId: String): Single<String>
    }

    interface View : IBaseView {
        fun initHomeWorkSuccess(homeWork: HomeWork)
        fun initUserCardInfo(cardStuBean: OralReportCardStuBean, haveLast: Boolean, haveNext: Boolean)
        fun loadCardItemBeanQuestionSuccess(cardStuBean: OralReportCardStuBean)
        fun loadCardItemBeanSuccess(cardStuBean: OralReportCardStuBean)
        /**
         * The model's changeHomeWorkState yields only a String, so the original params are handed
         * back here for the view to apply.
         */
        fun changeHomeWorkStateSuccess(params: HomeWorkChangeStateParam, cardStuBean: OralReportCardStuBean)
        fun showDeleteFileDialog(isCanDelete: Boolean, cardStuBean: OralReportCardStuBean, dialogProperty: XHAlertDialog.DialogProperty)
        fun mergeHomeWorkPlaySuccess(cardStuBean: OralReportCardStuBean)
        fun deleteAudioFileSuccess(cardStuBean: OralReportCardStuBean)
    }

}
