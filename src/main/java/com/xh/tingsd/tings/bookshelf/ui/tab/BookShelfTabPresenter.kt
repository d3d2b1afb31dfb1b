/*
 * Presenter that loads the book list for one bookshelf tab and keeps single entries in step with
 * their local book version. Out-of-school categories are requested by the current grade alone.
 * Textbook categories need a saved area/term/section selection; without one, the view is asked to
 * show the filter dialog instead of loading. Requests go through the base presenter's autoRequest
 * helpers, and results return through mView, which may be null, so every view call is null-safe.
 * The model is created lazily on the first request.
 */
package com.xh.tingsd.tings.bookshelf.ui.tab

import com.xh.book.BookRxHelper
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper
import com.xh.tingsd.tings.bookshelf.model.BookShelfModel
import io.reactivex.Single
import io.reactivex.functions.Consumer

class BookShelfTabPresenter : BasePresenter<BookShelfTabContract.View>(), BookShelfTabContract.Presenter {

    private val bookSelfModel by lazy { BookShelfModel() }

    override fun loadBookListInfo(category: Category?, isStudent: Boolean) {
        // A null category fails this check, so it takes the textbook path.
        if (category?.isOutOfSchool() == true) {
            //课外书籍不需要显示选择条件内容
            getOutOfSchoolBookList(category,isStudent)
        } else {
            //教材需要显示选择条件内容，首先判断是否已经存在选择条件
            BookSelfDataHelper.getDefAreaTermSectionInfo()?.run {
                //已经存在条件
                mView?.initTitle(getTitle())
                getBookList(category, this, isStudent)
            } ?: run {
                val areaCode = BookSelfDataHelper.getAreaCode()
                // With no saved selection the filter dialog is shown; a blank area code is passed
                // as an empty string, any other stored code is passed as it is.
                if (areaCode.isBlank()) {
                    //不存在条件，判断省编码是否存在
                    mView?.showFilterConditionDialog(null, "")
                } else {
                    mView?.showFilterConditionDialog(null, areaCode)
                }
            }

        }
    }

    override fun checkedNeedReloadData(bookId: String, isDelete: Boolean, books: List<Book>, category: Category?) {
        var needReloadBook: Book? = null
        var changeIndex = -1
        // The whole list is scanned, so if several books share the id the last one and its index
        // win; with no match nothing is reloaded.
        books.forEachIndexed { index, book ->
            if (book.bookId == bookId) {
                changeIndex = index
                needReloadBook = book
            }
        }
        needReloadBook?.apply {
            reloadLocalVersion(this, books, changeIndex)
        }
    }

    override fun checkBookCanUse(book: Book, callBack: (Boolean) -> Unit) {
        autoRequest(BookHelper.checkBookContinue(book),Consumer {
            callBack.invoke(it)
        })
    }

    /**
     * 重新加载本地最新版本
     */
    private fun reloadLocalVersion(book: Book, books: List<Book>, position: Int) {
        // Only the row at the matched position is refreshed, once the local version reload emits.
        BookRxHelper.reloadBookLocalVersion(book).apply {
            autoRequest(this, Consumer {
                mView?.refreshItem(position)
            })
        }
    }

    /**
     * 检查书架中的书籍是否发生变化
     */
    private fun checkedNeedReload(bookId: String, categoryId: Int): Single<Boolean> {
        BookRxHelper.checkedBookIsInCategory(bookId, categoryId).apply {
            return this
        }
    }

    /**
     * 请求当前书籍信息
     */
    private fun getBookList(category: Category?, info: AreaTermSectionInfo, isStudent: Boolean) {
        // Each filter id is null when that part of the selection is missing, and is passed to the
        // model as null.
        val categoryId = category?.categoryId
        val section = info.schoolSection?.id
        val term = info.schoolTerm?.id
        val bookVersion = info.schoolBookVersion?.id
        autoRequestNoLoading(bookSelfModel.getBookListInfo(categoryId, section, term, bookVersion, isStudent), {
            mView?.bookListLoadSuccess(it)
        }, {
            // A failed request is shown as an empty list, so the view gets a list callback on
            // success and on failure.
            mView?.bookListLoadSuccess(ArrayList())
        })
    }

    /**
     * 请求课外书籍信息
     */
    private fun getOutOfSchoolBookList(category: Category?, isStudent: Boolean) {
        // Here the current grade fills the section slot, while term and version are left null.
        autoRequestNoLoading(bookSelfModel.getBookListInfo(category?.categoryId, BookSelfDataHelper.getCurrentGrade(),
            null, null, isStudent), {
            mView?.bookListLoadSuccess(it)
        }, {
            mView?.bookListLoadSuccess(ArrayList())
        })
    }
}
