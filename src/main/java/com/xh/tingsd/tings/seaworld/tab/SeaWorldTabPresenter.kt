/*
 * Serves the book-list tab in three ways. It loads a category's books from SeaWorldModel, asks
 * BookHelper whether a book can still be used, and reloads a book's local version before telling
 * the view to redraw that row. A failed list load is reported as an empty list, so the view always
 * goes through its success path.
 */
package com.xh.tingsd.tings.seaworld.tab

import com.xh.book.BookRxHelper
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.bookshelf.model.SeaWorldModel
import io.reactivex.Single
import io.reactivex.functions.Consumer

class SeaWorldTabPresenter : BasePresenter<SeaWorldTabContract.View>(),
    SeaWorldTabContract.Presenter {

    private val seaWorldModel by lazy { SeaWorldModel() }

    override fun loadSeaWorldBookListInfo(category: Category?) {
        // No loading dialog is shown here, since the pull-to-refresh header already shows
        // progress.
        autoRequestNoLoading(seaWorldModel.getSeaWorldBookListInfo(category), Consumer {
            mView?.seaWorldBookLoadSuccess(it)
        }, Consumer {
            mView?.seaWorldBookLoadSuccess(arrayListOf())
        })
    }

    override fun checkBookCanUse(book: Book, callBack: (Boolean) -> Unit) {
        autoRequest(BookHelper.checkBookContinue(book), Consumer {
            callBack(it)
        })
    }

    override fun checkedNeedReloadData(bookId: String, books: List<Book>) {

        // If the id appears more than once, the last match wins. If it is not found, nothing is
        // reloaded.
        var index = -1
        var needReloadBook : Book? = null
        books.forEachIndexed { position, book ->
            if (book.bookId == bookId) {
                index = position
                needReloadBook = book
            }
        }
        needReloadBook?.let {
            reloadLocalVersion(it,books,index)
        }

    }

    private fun reloadLocalVersion(it:Book,books:List<Book>,index: Int) {
        val reloadBookLocalVersion: Single<Book> = BookRxHelper.reloadBookLocalVersion(it)
        autoRequest(reloadBookLocalVersion,Consumer {
            // The index is the row's position in the list that was passed in, so only that row is
            // redrawn.
            mView?.refreshItem(index)

        })


    }
}
