/*
 * Declares the roles of the sea-world tab's MVP screen. The presenter loads books for a possibly
 * null category and hands them to seaWorldBookLoadSuccess. The view supplies getSortRuler's string
 * list asynchronously and can refresh a single row.
 */
package com.xh.tingsd.tings.seaworld.tab

import com.xh.book.entity.Book
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView
import io.reactivex.Single

interface SeaWorldTabContract {

    interface View : IBaseView {

        fun seaWorldBookLoadSuccess(list: List<Book>)

        fun getSortRuler(): Single<List<String>>

        fun refreshItem(position: Int)
    }

    interface Presenter : IBasePresenter {

        fun loadSeaWorldBookListInfo(category: Category?)

        /**
         * Takes a book id together with the currently shown list.
         */
        fun checkedNeedReloadData(bookId: String, books: List<Book>)

        /**
         * The result arrives through the callback rather than as a return value.
         */
        fun checkBookCanUse(book: Book, callBack: (Boolean) -> Unit)

    }

    interface SeaWorldTabController {

        fun sortWithDefault()

        fun sortWithRecentUse(list: List<String>)
    }
}
