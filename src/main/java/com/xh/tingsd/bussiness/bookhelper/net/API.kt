/*
 * Builds the GET request that fetches listening-and-speaking assignment counts for one book,
 * picking the teacher or student endpoint and filling the path with the current user's id and the
 * book id, then parsing the reply as a paged list of count records.
 */
package com.xh.tingsd.bussiness.bookhelper.net

import com.google.gson.reflect.TypeToken
import com.xh.tingsd.bussiness.bookhelper.net.dto.CatalogCountOutputDTO
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.commoncore.manger.UserInfoManager
import io.reactivex.Single

/**
 * @desc 听说职责同步接口定义文件
 */
object API {
    /**********************教材听说划分接口**********************/
    val API_TCH_CATALOG_ASSIGN_COUNT = "/api/v1/catalogTch/user/%s/book/%s"
    val API_STU_CATALOG_ASSIGN_COUNT = "/api/v1/catalogStu/user/%s/book/%s"

    /**
     * 查询听说划分数量
     */
    fun getAssignCount(isTch: Boolean, bookId: String): Single<PageResponse<CatalogCountOutputDTO>> {
        // The arguments follow the order of the two %s placeholders: user id first, then book id.
        return HTTPRequest.sendGet(
            if (isTch) API_TCH_CATALOG_ASSIGN_COUNT else API_STU_CATALOG_ASSIGN_COUNT,
            UserInfoManager.get().userIdOrDef,
            bookId
        )
            .send(object : TypeToken<PageResponse<CatalogCountOutputDTO>>() {}.type)
    }

}
