/*
 * Declares the MVP-style contract for a catalog selection screen. Presenter.loadQuestion takes a
 * catalog, its adapter and its row position. View.onLoadQuestionSuccess receives all three back,
 * so the loaded result can refresh that same row. Model.appendQuestion returns the catalog with
 * questions added, as a Single. Controller carries data into the screen and CallBack carries
 * selection changes and adapter creation out.
 */
package com.xh.module_base.view.hear.contract

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

import io.reactivex.Single

interface HearCatalogSelectMainContract {
    interface View : IBaseView {
        fun onLoadQuestionSuccess(catalogs: Catalogs, needSelect: Boolean, adapter:HearCatalogAdapter, position:Int)
    }

    interface Presenter : IBasePresenter {
        fun bindData(param: HearCatalogSelectMainParam)

        fun getBookId(): String?

        fun loadQuestion(catalogs: Catalogs, needSelect: Boolean, adapter:HearCatalogAdapter, position:Int)
    }

    interface Model {
        fun appendQuestion(book: Book, catalogs: Catalogs): Single<Catalogs>
    }

    interface CallBack {
        fun onSelectChange(select: List<Catalogs>)
        fun onAdapterInit(adapter: HearCatalogAdapter)
    }


    interface Controller {
        fun setData(param: HearCatalogSelectMainParam)
        fun setAssignCountData(data: Map<String, Int>?)
        fun updateCatalogSelectUpdate(catalogs: Catalogs, adapter: HearCatalogAdapter, position: Int)
    }



}
