/*
 * Declares the bookshelf MVP pair: the presenter starts arrangement for a book and an optional
 * category, and the view downloads or updates a book.
 */
package com.xh.module_bookshelf.book.shelf

import com.xh.book.entity.Book
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

interface BookShelfContract {
    interface Presenter : IBasePresenter {
        fun startArrange(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?)
    }

    interface View : IBaseView {
        fun downOrUpdateBook(book : Book)
    }
}
