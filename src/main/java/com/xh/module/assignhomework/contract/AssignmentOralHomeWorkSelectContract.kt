/*
 * Declares the contracts for the oral homework catalog selection page. The presenter is
 * initialized with a book id and an optional Book, stores the selected catalogs and exposes the
 * current book. The model loads the Hear selection data and per-key assign counts for a book. It
 * also turns a Book plus the selected catalogs into the page param that the view's goHomeWork
 * opens.
 */
package com.xh.module.assignhomework.contract

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

import io.reactivex.Single

/**
 * Desc：口语作业选择章节页面
 */
interface AssignmentOralHomeWorkSelectContract {
    /**
     * killSelf defaults its error to null, so the page can be closed without any message.
     */
    interface View: IBaseView {
        /**
         * 校验成功，跳转作业页面
         */
        fun goHomeWork(param: OralAssignmentHomeWorkPageParam)

        /**
         * 图书校验错误，关闭当前页
         */
        fun killSelf(error:String?=null)

        /**
         * 设置初始作业内容
         */
        fun initView(book:Book)

        /**
         * 初始化设置Hear页面相关数据
         */
        fun initHearView(param:HearCatalogSelectMainParam)

        /**
         * 抛出持久层数据传递给副件
         */
        fun loadAssignCountDataSuccess(data: Map<String, Int>?)


    }

    /**
     * The book property is nullable, so callers must handle the case where no book has been
     * resolved.
     */
    interface Presenter : IBasePresenter {
        /**
         * 通用初始化接口
         */
        fun init(bookId:String,book: Book?)

        /**
         * 发布测试
         */
        fun onAssignment()

        /**
         * 存储选择数据
         */
        fun setSelect(selectCatalogs: List<Catalogs>)

        /**
         * 当前图书信息
         */
        val book: Book?
    }

    /**
     * loadAssignCountData yields a map from string keys to counts, while the view's
     * loadAssignCountDataSuccess accepts a nullable map.
     */
    interface Model{

        /**
         * 加载目录信息
         */
        fun loadData(book:Book): Single<HearCatalogSelectMainParam>

        /**
         * 获取图书信息
         */
        fun getBook(bookId: String):Single<Book>

        /**
         * 创建当前提交数据信息
         */
        fun createAssignmentData(book:Book, selectCatalogs: List<Catalogs>):Single<OralAssignmentHomeWorkPageParam>

        /**
         * 重新加载发布任务信息
         */
        fun loadAssignCountData(bookId: String):Single<Map<String, Int>>
    }
}
