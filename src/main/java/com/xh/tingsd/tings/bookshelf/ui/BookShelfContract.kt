/*
 * Groups the three roles of the bookshelf screen. A controller from the host provides the
 * categories and handles book actions. The view switches between an empty layout and tabbed
 * content. The presenter builds that content and loads term data by area.
 */
package com.xh.tingsd.tings.bookshelf.ui

import com.xh.book.entity.Book
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

/**
 * 书柜列表接口定义
 */
interface BookShelfContract {

    interface BookShelfController {
        //获取科目列表
        fun getCategoryList(): List<Category>

        //点击封面详情
        fun onCoverItemClick(book: Book, category: Category?)

        //开始预习或复习
        fun startArrangeOrPractice(book:Book,category: Category?)

        //刷新ui
        fun updateBook(book: Book, category: Category?)

        fun downLoadBook(book: Book, category: Category?)
    }

    /**
     * BookShelfFragment implements this, and it passes any term list given to
     * bookSectionTermLoadSuccess on to its open filter dialog.
     */
    interface View : IBaseView {
        // 显示为空的类目
        fun showEmptyUi()

        //展示页面主要内容
        fun showContentUi(list: List<Category>, currentPosition: Int, array: Array<String?>)

        fun bookSectionTermLoadSuccess(list: List<TextBookOutputDTO>)
    }

    interface Presenter : IBasePresenter {
        fun buildUiWithListCategory(list: List<Category>,categoryId: Int)

        /**
         * In BookShelfFragment this is called from the filter dialog's area-change callback, and
         * any of the three area ids may be null.
         */
        fun getBookSectionTermByArea(provinceId: String?, cityId: String?,districtId:String?,stageType: Int)
    }

}
