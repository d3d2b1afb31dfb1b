/*
 * Declares the contract for one tab of catalog selection. View, Presenter and Model are only
 * marker interfaces. Controller receives the catalog list, the tab position, an open index that
 * defaults to 0, and assignment counts. CallBack reports the created adapter.
 */
package com.xh.module_base.view.hear.contract

import com.xh.library.data.bean.question.Catalogs
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.params.HearCatalogSelectParam
import com.xh.xhcore.common.base.IBasePresenter

interface HearCatalogSelectTabContract {

    interface View

    interface Presenter : IBasePresenter

    interface Model

    interface CallBack {
        fun onAdapterInit(adapter:HearCatalogAdapter)
    }

    interface Controller {
        fun bindData(param: HearCatalogSelectParam, data:List<Catalogs>, position:Int, openIndex:Int=0)
        fun setAssignCountData(data: Map<String, Int>?)
    }


}
