/*
 * Per-tab counterpart of the main contract. Presenter.init receives the page parameters, one
 * CatalogMenu and its position, and View.initSuccess gets the same three values. Through
 * CallBack.initController the host obtains a Controller and can then push assign counts into the
 * tab. The Model declares no members.
 */
package com.xh.tingsd.bussiness.bookhelper.contract

import com.xh.tingsd.bussiness.bookhelper.adapter.CatalogSelectAdapter
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

interface CatalogSelectTabContract {


    interface Model {

    }


    interface Controller {

        fun setAssignCountData(data: Map<String, Int>)
    }

    interface View : IBaseView {

        fun initSuccess(param: CatalogSelectPageParam, data: CatalogMenu, position: Int)
    }

    interface Presenter : IBasePresenter {

        fun init(param: CatalogSelectPageParam, data: CatalogMenu, position: Int)
    }

    interface CallBack {

        fun initController(controller: Controller)

        fun initAdapterSuccess(adapter: CatalogSelectAdapter)

        fun onItem(catalogMenu: CatalogMenu)

        fun onItemSelectView(catalogMenu: CatalogMenu)

        fun onItemContent(catalogMenu: CatalogMenu)

        fun onSelectChange(select: MutableList<CatalogMenu>)
    }
}
