/*
 * Drives the view for picking catalogs of a book for an exam-type assignment. init stores the book
 * id and may start an exam-push check. It then either uses the given book or fetches one through
 * the model, and both paths end in initView, which sets the book field. getQuestions, lookCatalog
 * and loadCatalogs all read that field, so before it is set they return an empty list, pass null
 * to the model, or show a toast.
 */
package com.xh.module.assignhomework.presenter

import com.xh.book.entity.Book
import com.xh.library.data.DBFactory
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.library.data.entity.book.BookExtra
import com.xh.module.assignhomework.contract.AssignmentExamHomeWorkContract
import com.xh.module.assignhomework.model.AssignmentExamHomeWorkModel
import com.xh.module_base.manager.AppModuleManager
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.resource.bookcontent.entity.Catalog

import io.reactivex.functions.Consumer

class AssignmentExamHomeWorkPresenter : BasePresenter<AssignmentExamHomeWorkContract.View?>(), AssignmentExamHomeWorkContract.Presenter {
    val model: AssignmentExamHomeWorkContract.Model by lazy { AssignmentExamHomeWorkModel() }
    var bookId: String? = null
    var book: Book? = null
    /**
     * Evaluated once, on first use in checkPushExam; when false, no exam-push request is made at
     * all.
     */
    private val canPushExam by lazy { AppModuleManager.get().assignHomeWork.canAssignExam() }

    override fun init(bookId: String, book: Book?) {
        this.bookId = bookId
        checkPushExam()
        if (book != null) {
            initView(book)
        } else {
            loadBook(bookId)
        }
    }

    private fun initView(book: Book) {
        this.book = book
        val bookExtra: BookExtra = DBFactory.getBookExtraService().getBookExtraOrDef(book.bookId)
        mView?.initView(book, bookExtra.lastCatalogId)
    }

    private fun loadBook(bookId: String) {
        autoRequest(model.getBook(bookId), Consumer {
            initView(it)
        })
    }

    private fun checkPushExam() {
        if (!canPushExam) return
        safeHandle(model.checkExamPush(), Consumer { if (it) mView?.showExam() })
    }

    override fun getQuestions(c: Catalog): List<Questions> {
        // Synchronous: with no book yet it returns a fresh empty list instead of calling the
        // model.
        return if (book == null) arrayListOf() else model.getQuestions(book!!, c)
    }

    override fun lookCatalog(c: Catalog) {
        autoRequest(model.getQuestionsIo(book, c), Consumer {
            mView?.showCatalogContent(it)
        })
    }

    /**
    同步选中的作业
     */
    var select: Set<CatalogMenu>? = null

    override fun loadCatalogs(type: Int) {
        // The toast below covers a missing book as well as a null or empty selection.
        if (book != null && !select.isNullOrEmpty()) {
            autoRequest(model.loadCatalogs(book!!, select!!.toList()), Consumer {
                // Only the catalog structure is passed on, without question content
                it.forEach { p ->
                    run {
                        p.questions = arrayListOf()
                        p.question = null
                    }
                }
                // The cast assumes the model emits an ArrayList; any other List type would throw a
                // ClassCastException here.
                mView?.loadCatalogsResult(type, book!!, it as ArrayList<Catalogs>)
            })
        } else mView?.showToast("您还没选择作业章节呢")

    }
}
