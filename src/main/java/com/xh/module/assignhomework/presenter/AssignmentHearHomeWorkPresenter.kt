/*
 * Runs a selection screen for one book. It resolves the book, asks the model for the data that
 * fills the view, then loads the assign counts. On request it turns the chosen catalogs into an
 * assignment. If the book has to be fetched and that request fails, the view is told to close
 * itself.
 */
package com.xh.module.assignhomework.presenter

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.module.assignhomework.contract.AssignmentOralHomeWorkSelectContract
import com.xh.module.assignhomework.model.impl.AssignmentHearHomeWorkModel
import com.xh.tingsd.commoncore.base.BasePresenter

import io.reactivex.functions.Consumer

class AssignmentHearHomeWorkPresenter :
    BasePresenter<AssignmentOralHomeWorkSelectContract.View?>(),
    AssignmentOralHomeWorkSelectContract.Presenter {
    private var bookId: String? = null
    override var book: Book? = null
        /**
         * Only loadData assigns the book, so code outside this class can only read it.
         */
        private set
    private val model: AssignmentOralHomeWorkSelectContract.Model by lazy { AssignmentHearHomeWorkModel() }
    private val selectCatalogs = ArrayList<Catalogs>()
    override fun init(bookId: String, book: Book?) {
        if (book != null) {
            loadData(bookId, book)
        } else {
            autoRequest(model.getBook(bookId), Consumer {
                loadData(bookId, it)
            }, Consumer {
                mView?.killSelf()
            })
        }
    }


    private fun loadData(bookId: String, book: Book) {
        this.bookId = bookId
        this.book = book
        mView?.initView(book)
        autoRequest(model.loadData(book), Consumer {
            mView?.initHearView(it)
            // Counts are requested only after the main data succeeds, so the two requests never
            // run in parallel.
            loadAssignCountData(bookId)
        })
    }

    override fun setSelect(selectCatalogs: List<Catalogs>) {
        // Clearing first makes each call replace the whole selection rather than add to it.
        // Elements are copied into this list, so later changes to the caller's list do not affect
        // it.
        this.selectCatalogs.clear()
        this.selectCatalogs.addAll(selectCatalogs)
    }

    override fun onAssignment() {
        if (book == null) {
            mView?.showToast("缺少必要参数，请退出重试")
            return
        }
        // An empty selection never reaches the model.
        if (selectCatalogs.isEmpty()) {
            mView?.showToast("所选题目为空")
            return
        }
        autoRequest(model.createAssignmentData(book!!, selectCatalogs), Consumer {
            mView?.goHomeWork(it)
        })
    }

    private fun loadAssignCountData(bookId: String) {
        autoRequest(model.loadAssignCountData(bookId), Consumer {
            mView?.loadAssignCountDataSuccess(it)
        })
    }
}
