/*
 * Fetches one page of homework tasks and attaches a book name to each task. getHomeWorkList maps
 * its paging arguments onto a RequestBookBean and requests the task list. It then gathers the book
 * id and type of every task whose book id is not blank, and loads those books via BookHelper.
 * Finally it writes the matched book name into each task and emits the same response object it
 * received.
 */
package com.xh.module.checkhomework.model.impl

import com.xh.book.entity.Book
import com.xh.module.checkhomework.model.ICheckHomeWorkChildModel
import com.xh.module.checkhomework.model.entity.RequestBookBean
import com.xh.module.checkhomework.net.api.TaskApi
import com.xh.module_base.http.bean.HomeWorkTaskListResponse
import com.xh.tingsd.tings.bookshelf.helper.BookHelper

import io.reactivex.Single

class CheckHomeWorkChildModel : ICheckHomeWorkChildModel {

    override fun getHomeWorkList(
        pager: Int,
        loadMoreDataSize: Int,
        homeworkIndex: Int
    ): Single<HomeWorkTaskListResponse> {
        // homeworkIndex is sent as the book type filter, while pager and loadMoreDataSize become
        // page and size.
        val bean = RequestBookBean()
        bean.bookType = homeworkIndex
        bean.size = loadMoreDataSize
        bean.page = pager
        // Load the books referenced by the homework, then fill in each homework's book name
        return TaskApi.getTaskList(bean)
            .flatMap { response ->
                val data = response.data
                val list = ArrayList<BookHelper.LoadBookItem>()
                data.forEach { homeWork ->
                    val bookId = homeWork.bookId
                    // Tasks without a book id are not requested, and they end up with an empty
                    // book name below.
                    if (!bookId.isNullOrBlank()) {
                        list.add(
                            BookHelper.LoadBookItem(
                                bookId,
                                homeWork.bookType
                            )
                        )
                    }
                }
                // Pairs the original response with the loaded books so the next map step can see
                // both.
                BookHelper.getBookList(list).map { Pair(response, it) }
            }.map { pair ->
                val response = pair.first
                val bookList = pair.second
                response.data.forEach { homeWork ->
                    val findBook = findBook(homeWork.bookId, bookList)
                    // A task with no matching loaded book gets an empty string rather than null.
                    homeWork.bookName = findBook?.bookName ?: ""
                }
                response
            }
    }

    /**
     * Scans linearly and returns the first book with an equal id, or null when none matches.
     */
    private fun findBook(bookId: String?, bookList: List<Book>): Book? {
        return bookList.find {
            it.bookId == bookId
        }
    }
}
