/*
 * Declares the presenter, model and view roles for a screen that lists selected homework details
 * and can withdraw one from the selection. The model returns RxJava Singles for the list query and
 * for cancelling by id, and the view receives the loaded list, a finish signal and the position of
 * the withdrawn item.
 */
package com.xh.module.checkhomework.contract.excellent

import android.content.Intent
import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.net.params.ExcellentTaskSearchParam
import com.xh.module_base.bean.HomeWork
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

/**
 * 精选作业 契约
 */
interface ExcellentTaskContract {
    interface Presenter : IBasePresenter {
        fun init(intent: Intent): String?
        fun isHearExam(): Boolean
        fun getHomeWork(): HomeWork?
        fun loadData()

        /**
         * The model's cancel call takes only an id, so the presenter has to keep this position to
         * pass to the view's cancelExcellentSuccess.
         */
        fun cancelExcellent(detail: Detail, position: Int)

    }

    interface Model {
        fun loadData(params: ExcellentTaskSearchParam): Single<List<Detail>>
        fun cancelExcellent(id: String): Single<String>
    }

    interface View : IBaseView {
        fun loadSuccess(data: List<Detail?>)
        fun loadFinish()
        fun cancelExcellentSuccess(position: Int)
    }
}
