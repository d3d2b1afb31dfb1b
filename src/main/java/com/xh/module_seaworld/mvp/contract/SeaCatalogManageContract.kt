/*
 * Declares the roles for opening or closing the sea catalog entries of one book, either one entry
 * at a time or all together. Model calls are keyed by a String bookId, while the presenter's
 * loadData accepts a nullable id and name.
 */
package com.xh.module_seaworld.mvp.contract

import com.xh.module_seaworld.common.bean.SeaCatalogMenu
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface SeaCatalogManageContract {

  interface View : IBaseView {

    fun initDataSuccess(bookName: String)

    fun loadSuccess(data: ArrayList<SeaCatalogMenu>)

    fun loadTipSuccess(msg: String, isAll: Boolean)

    fun startChangeAllSw()

    fun changeItemSwResult(success: Boolean, item: SeaCatalogMenu, position: Int)

    fun changeAllSwResult(success: Boolean)

    fun exit(msg: String? = null)

  }

  interface Model {

    fun loadData(bookId: String): Single<ArrayList<SeaCatalogMenu>>

    fun update(bookId: String, menu: ArrayList<SeaCatalogMenu>): Single<String>

    /**
     * Unlike the two-argument update, this overload applies the single isOpen state to every given
     * menu.
     */
    fun update(bookId: String, menu: ArrayList<SeaCatalogMenu>, isOpen: Boolean): Single<String>
  }

  interface Presenter : IBasePresenter {

    fun loadData(bookId: String?, bookName: String?)

    fun changeAllSw(isOpen: Boolean)

    fun changeItemSw(item: SeaCatalogMenu, position: Int)

    fun canNext(): Boolean
  }
}
