/*
 * MVP contract for the main catalog selection page. The Model loads the catalog tree and a map of
 * assign counts keyed by catalog id, each as a Single, and the View receives both results.
 * Presenter.init takes the page parameters and the CallBack that the Model's loadData also takes.
 * Through the CallBack, the host decides whether a leaf is selectable and reacts to clicks and
 * selection changes.
 */
package com.xh.tingsd.bussiness.bookhelper.contract

import com.xh.tingsd.bussiness.bookhelper.adapter.CatalogSelectAdapter
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface CatalogSelectMainContract {


    interface Model {

        fun loadData(param: CatalogSelectPageParam, callBack: CallBack): Single<ArrayList<CatalogMenu>>

        /**
         * The emitted map is keyed by catalog id with the count as value, and entries with an
         * empty id are left out.
         */
        fun loadAssignCountData(isTeacher: Boolean, bookId: String): Single<Map<String, Int>>
    }

    interface View : IBaseView {

        fun loadSuccess(catalogMenuList: ArrayList<CatalogMenu>, param: CatalogSelectPageParam, tabIndex: Int, tabContentIndex: Int)

        fun loadAssignCountSuccess(data: Map<String, Int>)

        fun onChangeSelect(data: HashSet<CatalogMenu>)
    }

    interface Presenter : IBasePresenter {

        fun init(param: CatalogSelectPageParam, callBack: CallBack)

        fun loadData()

        fun updateSelect(data: List<CatalogMenu>)
    }


    interface CallBack {

        fun initAdapterSuccess(adapter: CatalogSelectAdapter)

        /**
         * Consulted by the model for each parented leaf only when checkCanSelectModel is 2.
         */
        fun checkCanSelect(bookId: String, catalogMenu: CatalogMenu): Boolean

        fun onItem(catalogMenu: CatalogMenu)

        fun onItemSelectView(catalogMenu: CatalogMenu): Boolean

        fun onSelectChange(select: Set<CatalogMenu>)

        fun lookContent(catalogMenu: CatalogMenu): Boolean
    }
}
