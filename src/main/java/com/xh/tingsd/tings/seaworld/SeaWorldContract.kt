/*
 * Declares the contracts for the sea-world screen. The presenter builds the header and content
 * from a list of categories. The view shows or hides the content and a permission-manager entry.
 * The callback and controller interfaces supply categories, book actions and sort rules, and
 * asynchronous lookups return RxJava Singles.
 */
package com.xh.tingsd.tings.seaworld

import com.xh.book.entity.Book
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface SeaWorldContract {
    interface View : IBaseView {
        fun showContentUi()
        fun hideContentUi()
        fun hidePermissionManager()
        fun showPermissionManager()
        fun buildContentUi(list: List<Category>, array: Array<String>)
    }

    interface Presenter : IBasePresenter {
        fun initHeaderUi(isStudent: Boolean)
        fun initContentUi(list: List<Category>)
    }

    interface SeaWorldCallback {
        /**
         * Takes a list of category ids and returns a Single that emits a list of string lists, or
         * an error.
         */
        fun getBookUseList(listCategoryId: List<Int>):Single<List<List<String>>>
        fun getCategoryList(): List<Category>
        /**
         * This is the only callback member with a default body, which is empty, so implementers
         * may leave it out.
         */
        fun onPermissionManagerClick() {}
        fun onCoverItemClick(book: Book, category: Category)
        fun onViewBookItemClick(book: Book, category: Category)
        fun downLoadBook(book: Book, category: Category)
        fun updateBook(book: Book, category: Category)
    }

    interface SeaWorldController {
        /**
         * The return type is nullable, so callers must handle the case where no callback is
         * available.
         */
        fun getSeaWorldCallback(): SeaWorldCallback?
        fun getSortedRule(): Int
        fun getRecentSortRuleParams(category: Category): Single<List<String>>
    }
}
