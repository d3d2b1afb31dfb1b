/*
 * Turns a category list and a selected category id into view calls, and passes an area and stage
 * query for textbook data from the model to the view. buildUiWithListCategory either shows the
 * empty state or hands over the list, the index of the selected category and a name array that
 * follows the list's order. getBookSectionTermByArea runs the model's request and gives its result
 * to bookSectionTermLoadSuccess. Every view call goes through mView?, so nothing is shown while no
 * view is attached.
 */
package com.xh.tingsd.tings.bookshelf.ui

import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.tingsd.tings.bookshelf.model.BookShelfModel
import io.reactivex.functions.Consumer

class BookShelfPresenter : BasePresenter<BookShelfContract.View>(), BookShelfContract.Presenter {

    /**
     * Created on the first request and then reused for every later one.
     */
    private val bookShelfMode: BookShelfModel by lazy { BookShelfModel() }

    override fun buildUiWithListCategory(
        list: List<Category>,
        categoryId: Int
    ) {
        if (list.isEmpty()) {
            mView?.showEmptyUi()
        } else {
            val currentPosition = findCurrentPositionByCategoryId(categoryId, list)
            val arrayCategory = convertArrayByCategoryList(list)
            mView?.showContentUi(list, currentPosition, arrayCategory)
        }
    }

    /** 根据地址信息获取教材列表 */
    override fun getBookSectionTermByArea(
        provinceId: String?,
        cityId: String?,
        districtId: String?,
        stageType: Int
    ) {
        // This request shows no loading indicator, and the consumer passes the loaded data
        // straight to the view.
        autoRequestNoLoading(bookShelfMode.getBookSectionTermByArea(provinceId, cityId, districtId, stageType),
            Consumer  {
                mView?.bookSectionTermLoadSuccess(it)
            })
    }

    /**
     * 根据[categoryId]获取当前的[mListCategoryInfo]数组下标
     */
    private fun findCurrentPositionByCategoryId(
        categoryId: Int,
        mListCategoryInfo: List<Category>
    ): Int {
        val position = mListCategoryInfo.indexOfFirst { it.categoryId == categoryId }
        // indexOfFirst gives -1 when no category matches, and that becomes 0. For example, id 7 in
        // categories with ids [3, 5] selects position 0, so the view always gets a valid index for
        // a non-empty list.
        return if (position >= 0) {
            position
        } else {
            0
        }
    }

    /**
     * 转换[listCategoryInfo]为数组
     */
    private fun convertArrayByCategoryList(listCategoryInfo: List<Category>): Array<String?> {
        // The array has the same size and order as the list, so names[i] belongs to list[i] and to
        // the position found above. Every "" is overwritten, so an entry is null only when that
        // categoryName is.
        val result = Array<String?>(listCategoryInfo.size) { "" }
        var position = 0
        for (info in listCategoryInfo) {
            result[position] = info.categoryName
            position++
        }
        return result
    }
}
