/*
 * Declares the view, presenter and model contracts for assigning a test homework on a book. The
 * presenter takes a book id with an optional already loaded Book and loads catalogs by type.
 * Results reach the view through loadCatalogsResult, which gets the catalogs that have content,
 * and showCatalogContent. The model returns its data as RxJava Singles, except getQuestions, which
 * returns a plain list and so blocks its caller.
 */
package com.xh.module.assignhomework.contract

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.resource.bookcontent.entity.Catalog
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

import io.reactivex.Single

/**
 * Desc：测试作业
 */
interface AssignmentExamHomeWorkContract {

    interface View: IBaseView {
        /**
         * lastArrangement： 留空代表没有安排过
         */
        fun initView(book:Book,lastArrangement:String?)

        /**
         * 加载目录有内容的数据
         */
        fun loadCatalogsResult(type:Int,book:Book,data:ArrayList<Catalogs>)

        /**
         * 展示每一章节的内容
         */
        fun showCatalogContent(questions:List<Questions>)

        fun showExam()
    }

    interface Presenter : IBasePresenter {
        fun init(bookId:String,book:Book?)

        fun loadCatalogs(type:Int)

        fun getQuestions(c:Catalog):List<Questions>

        fun lookCatalog(c: Catalog)
    }

    /**
     * Threading is left to each implementation: in AssignmentExamHomeWorkModel, loadCatalogs and
     * getQuestionsIo subscribe on the io scheduler, while getBook and checkExamPush add no
     * scheduler of their own.
     */
    interface Model{
        /**
         * 加载目录信息
         */
        fun loadCatalogs(book: Book, data: List<CatalogMenu>): Single<List<Catalogs>>

        /**
         * 获取章节下的题目
         */
        fun getQuestions(book: Book, c:Catalog):List<Questions>


        /**
         * 获取章节下的题目
         */
        fun getQuestionsIo(book: Book?, c:Catalog):Single<List<Questions>>

        /**
         * 通过bookId获取图书信息
         */
        fun getBook(bookId:String):Single<Book>

        /**
         * 检查是否可以发布测试作业
         */
        fun checkExamPush():Single<Boolean>
    }

}
