/*
 * Presenter for the bookshelf screen. startArrange loads the given book's catalog list through a
 * CatalogModel built from the book's id, and it does not use the category argument.
 */
package com.xh.module_bookshelf.book.shelf

import com.xh.book.entity.Book
import com.xh.module_bookshelf.book.model.impl.CatalogModel
import com.xh.tingsd.commoncore.base.BasePresenter

class BookShelfPresenter : BasePresenter<BookShelfContract.View>(),
        BookShelfContract.Presenter {
    override fun startArrange(book: Book, category: com.xh.tingsd.tings.bookshelf.data.bean.Category?) {
        val catalogList = CatalogModel(book.getBookId()).getCatalogs()
        if (catalogList == null) {
            ArrayList<Any>()
        }
    }
}
