/*
 * Builds three book-service requests through HTTPRequest. One is a GET for a question-type
 * template config and two are POSTs, one for a user's book info and one for online book types.
 * Each request sends its param object with setData. Each reply is parsed with a Gson TypeToken.
 * The two paths that contain %s are passed together with a value: the template type and the
 * current user id.
 */
package com.xh.tingsd.tings.bookshelf.net

import com.google.gson.reflect.TypeToken
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.commoncore.manger.UserInfoManager
import com.xh.tingsd.tings.bookshelf.net.dto.BookInfoOnlineDTO
import com.xh.tingsd.tings.bookshelf.net.dto.BookTemplateInfoOutputDTO
import com.xh.tingsd.tings.bookshelf.net.param.BookInfoOnlineParam
import com.xh.tingsd.tings.bookshelf.net.param.BookInfoParam
import com.xh.tingsd.tings.bookshelf.net.param.BookTemplateParam
import io.reactivex.Single

object BookAPI {

    /**
     * 获取单元专题的模板
     */
    fun getTemplate(param: BookTemplateParam): Single<BookTemplateInfoOutputDTO> {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // reply into that type.
        return HTTPRequest
            .sendGet(BOOK_TEMPLATE_CONFIG, param.type)
            .setData(param)
            .send(object : TypeToken<BookTemplateInfoOutputDTO>() {}.type)
    }

    /**
     * 获取书本列表信息
     */
    fun getBookList(param: BookInfoParam): Single<List<Book>> {
        // The user id is read from UserInfoManager on every call, so the request is made for
        // whoever is signed in at that moment.
        return HTTPRequest
            .sendPost(BOOK_INFO, UserInfoManager.get().userId)
            .setData(param)
            .send(object : TypeToken<List<Book>>() {}.type)
    }

    /**
     * 获取在线书本类型
     */
    fun getBookOnLineType(param: BookInfoOnlineParam): Single<List<BookInfoOnlineDTO>> {
        return HTTPRequest
            .sendPost(BOOK_ONLINE_TYPES)
            .setData(param)
            .send(object : TypeToken<List<BookInfoOnlineDTO>>() {}.type)
    }

    /**
     * 获取单元专题的模板
     */
    private const val BOOK_TEMPLATE_CONFIG = "/api/v1/template/question/type/%s/config"

    /**
     * 获取书本信息接口
     */
    private const val BOOK_INFO = "/api/v1/books/user/%s/info"

    /**
     * 获取书本在线类型接口
     */
    private const val BOOK_ONLINE_TYPES = "/api/v1/book/online/types"

}
