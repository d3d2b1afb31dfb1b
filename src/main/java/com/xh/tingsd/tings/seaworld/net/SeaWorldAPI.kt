/*
 * Fetches one shelf category's book list from the server as an RxJava Single. The query map
 * combines the nullable category with the current user's school and user ids. It is sent as a GET
 * request whose response is parsed into a list of Book.
 */
package com.xh.tingsd.tings.seaworld.net

import com.google.gson.reflect.TypeToken
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.commoncore.manger.UserInfoManager
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import io.reactivex.Single

object SeaWorldAPI {


    private const val API_V2_BOOK_ONLINE_TYPES_SHELF_BOOK = "/api/v2/bookOnlineTypes/shelfBook"

    fun getSeaWorldBookListInfo(category: Category?): Single<List<Book>> {

        // A null category leaves categoryId, stageType and subjectId null in the map.
        val param = hashMapOf(
            "categoryId" to category?.categoryId?.toString(),
            "schoolId" to UserInfoManager.get().schoolId,
            "userId" to UserInfoManager.get().userId,
            "stageType" to category?.stageType,
            "subjectId" to category?.subjectId
        )
        // The anonymous TypeToken subclass keeps the generic List<Book> type for parsing.
        return HTTPRequest.sendGet(API_V2_BOOK_ONLINE_TYPES_SHELF_BOOK)
            .setData(param)
            .send(object : TypeToken<List<Book>>() {}.type)
    }

}
