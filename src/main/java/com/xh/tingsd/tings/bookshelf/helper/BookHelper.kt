/*
 * Looks up, deletes and fetches books through the BookHandler from BookManager, and checks whether
 * a book can be used. getBookListById wraps ids into LoadBookItem. getBookList then deduplicates
 * and checks the local handler, and falls back to getBookFromNet, which stamps category ids onto
 * fetched books before BookRxHelper.insertBooks. Usability checks chain a local arrange-mode test
 * with an online-status query, so a failed local check stops the network call. Deletions run on
 * the io scheduler and swallow errors.
 */
package com.xh.tingsd.tings.bookshelf.helper

import android.content.Context

import com.xh.book.BookHandler
import com.xh.book.BookManager
import com.xh.book.BookRxHelper
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.tings.bookshelf.net.BookAPI
import com.xh.tingsd.tings.bookshelf.net.dto.BookInfoOnlineDTO
import com.xh.tingsd.tings.bookshelf.net.param.BookInfoOnlineParam
import com.xh.tingsd.tings.bookshelf.net.param.BookInfoParam
import com.xh.tingsd.tings.utils.FileUtils
import com.xh.xhcore.common.base.XhBaseApplication

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object BookHelper {
    /**
     * 获取统一的BookHandler类
     */
    @JvmStatic
    fun getBookHandler(): BookHandler {
        // Every method here reaches books through whatever BookManager.getInstance() returns.
        return BookManager.getInstance().bookHandler
    }

    /**
     * 获取Book书本
     */
    @JvmStatic
    fun getBook(bookId: String?): Book? {
        // Null, empty or whitespace-only ids return null without touching the handler.
        return if (bookId == null || bookId.isBlank()) null else getBookHandler().getBook(bookId, false)
    }

    /**
     * 删除书本文件, 不删除数据库信息
     */
    @JvmStatic
    fun deleteBookFile(bookId: String?) {
        if (bookId == null || bookId.isBlank()) return
        // Returns at once and runs on the io scheduler; onErrorComplete drops any failure, so the
        // caller gets no signal of success or error.
        Completable.fromAction {
            getBookHandler().deleteBookFile(bookId)
        }.subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    /**
     * 删除书本文件和数据库信息
     */
    @JvmStatic
    fun deleteBook(bookId: String?, deleteFile: Boolean = true) {
        // Same background, error-swallowing pattern as deleteBookFile; deleteFile is passed
        // straight to the handler.
        if (bookId == null || bookId.isBlank()) return
        Completable.fromAction {
            getBookHandler().deleteBook(bookId, deleteFile)
        }.subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
    }

    /**
     * 检查这本书适合不适合使用
     * @return 为空字符串表示适合，不为空表示不适合，同时它的返回的字符串消息为什么不适合
     */
    fun checkBook(book: Book): String {
        // Only these four arrangeMode values pass; any other, for example 900, yields a message
        // containing that value.
        if (!arrayListOf(1000, 1100, 1200, 1300).contains(book.arrangeMode)) {
            return "未知的布置模式（${book.arrangeMode}），无法使用"
        }
        return ""
    }

    /**
     * 检查这本书适合不适合使用
     * @return 适合时返回空字符串，不适合时以不适合的原因发出错误
     */
    fun checkBookRx(book: Book): Single<String> {
        val message = checkBook(book)
        return if (message.isBlank()) {
            Single.just(message)
        } else {
            // A non-empty message becomes a CustomException, so the Single fails instead of
            // emitting it.
            Single.error(CustomException(message))
        }
    }

    /**
     * 检查这本书适合不适合使用，并检查是否已下架
     * @return 书本是否在线
     */
    @JvmStatic
    fun checkBookContinue(book: Book): Single<Boolean> {
        // flatMap runs only after checkBookRx succeeds, so an unusable book fails without a
        // network request.
        return checkBookRx(book).flatMap {
            checkBookOnlineContinue(book.bookId)
        }
    }

    /**
     * 检查这本书是否可以继续学习
     * @param bookId 书本id
     * @return 书本是否在线
     */
    @JvmStatic
    fun checkBookOnlineContinue(bookId: String): Single<Boolean> {
        return checkBookOnline(bookId).map {
            it.onLine()
        }
    }

    /**
     * 查询这本书的上下架信息
     * @param bookId 书本id
     * @return 书本的上下架信息，查不到时发出错误
     */
    @JvmStatic
    fun checkBookOnline(bookId: String): Single<BookInfoOnlineDTO> {
        return BookAPI.getBookOnLineType(BookInfoOnlineParam(arrayListOf(bookId)))
            .flatMap {
                // The response is searched by bookId; the first match wins and no match becomes an
                // error.
                val bookInfoOnlineDTO = it.firstOrNull {
                        infoOnline -> infoOnline.bookId == bookId
                }
                if (bookInfoOnlineDTO != null) {
                    Single.just(bookInfoOnlineDTO)
                } else {
                    Single.error(CustomException("没有查到书本是否下架信息"))
                }
            }
    }


    /**
     * 通过本地 -> 网络下载的方式，形成Book对象，网络出错时会返回一个空列表
     * @param bookIdList 书本id列表
     * @param categoryId 如果一些书是由特定分类下载的，会携带特定的categoryId
     *
     * @return Single<List<Book>> 返回书本
     */
    @JvmStatic
    @JvmOverloads
    fun getBookListById(bookIdList: List<String>, categoryId: Int = 0): Single<List<Book>> {
        return getBookList(
            bookIdList.map {
                LoadBookItem(it, categoryId)
            }
        )
    }

    /**
     * 通过本地 -> 网络下载的方式，形成Book对象，网络出错时会返回一个空列表
     * @param bookList 书本信息，附带将要分配给的分类id
     *
     * @return Single<List<Book>> 返回书本
     */
    @JvmStatic
    fun getBookList(bookList: List<LoadBookItem>): Single<List<Book>> {
        // distinctBy keeps the first item per bookId: [(A,1),(A,2)] becomes [(A,1)], dropping
        // category 2.
        val newBookList = bookList.distinctBy { it.bookId }
        if (newBookList.isEmpty()) {
            // Empty input returns an empty list at once, with no lookup or scheduler switch.
            return Single.just(arrayListOf())
        }

        // The flatMap defers local lookups until subscription, and subscribeOn runs them on the io
        // scheduler.
        return Single.just(newBookList).flatMap { items ->
            val existBookList = ArrayList<Book>()
            val notExistBookList = ArrayList<LoadBookItem>()
            items.forEach {
                val book = getBook(it.bookId)
                if (book == null) {
                    notExistBookList.add(it)
                } else {
                    existBookList.add(book)
                }
            }

            if (notExistBookList.isNotEmpty()) {
                // If even one book is missing locally, the whole deduplicated list is requested,
                // so the result comes entirely from getBookFromNet.
                getBookFromNet(newBookList)
            } else {
                Single.just(existBookList)
            }
        }.subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun getBookFromNet(bookList: List<LoadBookItem>): Single<List<Book>> {
        // onErrorReturnItem turns a failed request into an empty list, so callers see no error.
        return BookAPI.getBookList(BookInfoParam(bookList.map { it.bookId }))
            .onErrorReturnItem(arrayListOf())
            .doOnSuccess {
                it.forEach {
                        item ->
                    val loadBookItem = bookList.find { f -> f.bookId == item.bookId }
                    if (loadBookItem != null) {
                        item.categoryId = loadBookItem.categoryId
                    }
                }
            }
            .compose(BookRxHelper.insertBooks())
    }

    /**
     * 获取一本书格式化后的大小
     */
    @JvmStatic
    @JvmOverloads
    fun getBookFormatSize(book: Book, context: Context = XhBaseApplication.mContext): String? {
        // Treats size as mebibytes: a size of 2 becomes 2097152 bytes before formatting.
        return FileUtils.formatFileSize((book.size * 1024 * 1024).toLong(), context)
    }

    /**
     * Pairs a book id with the category that getBookFromNet copies onto the fetched Book.
     */
    data class LoadBookItem(val bookId: String, val categoryId: Int)
}
