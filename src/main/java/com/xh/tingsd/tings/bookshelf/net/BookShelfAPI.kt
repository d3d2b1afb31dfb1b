/*
 * Builds the GET requests behind BookShelfModel: textbook groups for an area and school stage, the
 * grade and textbook-version dictionaries, and the mall book list for a category. Query values are
 * put into maps and passed to setData. Each reply is parsed into a typed list through a Gson
 * TypeToken. The object holds no state apart from its path constants.
 */
package com.xh.tingsd.tings.bookshelf.net

import com.google.gson.reflect.TypeToken
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.commoncore.manger.UserInfoManager
import com.xh.tingsd.tings.bookshelf.data.bean.DictionaryDTO
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import io.reactivex.Single

object BookShelfAPI {

    fun getBookSectionTermByArea(
        provinceId: String,
        cityId: String,
        districtId: String,
        stageType: Int
    ): Single<List<TextBookOutputDTO>> {
        // stageType is turned into a string so that every value in the map is a string. The area
        // ids arrive already set to "-1" by BookShelfModel when they are unknown.
        val query = hashMapOf(
            "provinceId" to provinceId,
            "cityId" to cityId,
            "districtId" to districtId,
            "stageType" to "$stageType"
        )
        return HTTPRequest
            .sendGet(BOOK_SECTION_TERM)
            .setData(query)
            .send(object : TypeToken<List<TextBookOutputDTO>>() {}.type)
    }

    /**
     * 年级列表
     */
    fun getGradeList(): Single<List<DictionaryDTO>> {
        // Sends no query data; the grade list is the same for every caller.
        return HTTPRequest
            .sendGet(GRADE_LIST)
            .send(object : TypeToken<List<DictionaryDTO>>() {}.type)
    }

    /**
     * 学校版本列表
     */
    fun getTextBookVersionList(): Single<List<DictionaryDTO>> {
        // Sends no query data; the whole version dictionary is returned.
        return HTTPRequest
            .sendGet(TEXTBOOK_VERSION_LIST)
            .send(object : TypeToken<List<DictionaryDTO>>() {}.type)
    }

    /**
     * 获取教材书籍列表
     */
    fun getBookListInfo(
        categoryId: Int?,
        stageType: Int?,
        gradeId: Int?,
        textBookVersion: Int?
    ): Single<List<Book>> {
        // Filter values may be null and are put into the map as they are. subjectId is fixed at 3
        // for every request. userId and schoolId are read from UserInfoManager on each call.
        val hashMap = hashMapOf(
                "categoryId" to categoryId,
                "stageType" to stageType,
                "gradeId" to gradeId,
                "textBookVersion" to textBookVersion,
                "subjectId" to 3,
                "userId" to UserInfoManager.get().userId,
                "schoolId" to UserInfoManager.get().schoolId
            )
        return HTTPRequest
            .sendGet(BOOK_LIST_INFO)
            .setData(hashMap)
            .send(object : TypeToken<List<Book>>() {}.type)
    }

    // 年级列表
    private const val GRADE_LIST = "/api/v1/grades"

    /**
     * 获取在线教材版本列表
     */
    private const val TEXTBOOK_VERSION_LIST = "/api/v1/textbook/version"

    // 商城获取书本列表结构
    private const val BOOK_LIST_INFO = "/api/v1/book/mall/category/books"

    // 按地区和学段获取教材分组
    private const val BOOK_SECTION_TERM = "/api/v1/book/group/books"

}
