/*
 * Defines the contract for a bookshelf tab. The View receives the title, requests to open the
 * filter dialog, single-row refreshes and the loaded book list. The Presenter loads books for a
 * Category and role, decides whether to reload after a book is changed or deleted, and reports
 * through a callback whether a book can be used. BookShelfTabController gives tab-level access to
 * the parent controller and to handling the filter conditions.
 */
package com.xh.tingsd.tings.bookshelf.ui.tab

import com.xh.book.entity.Book
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.ui.BookShelfContract
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

interface BookShelfTabContract {


    interface View : IBaseView {

        /**
         * 初始化标题栏
         */
        fun initTitle(title: String)

        /**
         * 筛选条件dialog
         */
        fun showFilterConditionDialog(info: AreaTermSectionInfo?, areaCode: String)

        /**
         * 刷新某一项
         */
        fun refreshItem(position: Int)

        /**
         * 书架列表加载成功
         */
        fun bookListLoadSuccess(list: List<Book>)

    }

    interface Presenter : IBasePresenter {

        /**
         * 加载书本列表
         */
        fun loadBookListInfo(category: Category?, isStudent:Boolean)

        /**
         * 检测当前具体类型是否需要重新加载书本数据
         */
        fun checkedNeedReloadData(
            bookId: String,
            isDelete: Boolean,
            books: List<Book>,
            category: Category?
        )

        /**
         * 判断该书本是否可用
         */
        fun checkBookCanUse(book: Book, callBack:(canUse:Boolean) -> Unit)
    }

    /**
     * 书架下，统一调用方法
     */
    interface BookShelfTabController {

        /**
         * Nullable, so callers must handle a tab with no parent controller.
         */
        fun getParentController(): BookShelfContract.BookShelfController?

        ///筛选条件handle
        fun handleFilterCondition(isOutOfSchool: Boolean = false)

        ///初始化筛选条件
        fun initFilterCondition(title: String)

        ///筛选条件选项界面
        fun showFilterConditionDialog(info: AreaTermSectionInfo?, areaCode: String)
    }


}
