/*
 * Sends a GET request for the newest notices with the search parameters attached. The anonymous
 * TypeToken keeps the List<NoticeDTO> type at runtime, so the response parses into notice objects.
 */
package com.xh.tingsd.business.notice.net.api

import com.google.gson.reflect.TypeToken
import com.xh.tingsd.business.notice.net.API
import com.xh.tingsd.business.notice.net.dto.NoticeDTO
import com.xh.tingsd.business.notice.net.params.NoticeSearchParam
import com.xh.tingsd.commoncore.http.base.HTTPRequest

import io.reactivex.Single

object Api {
    fun getNotice(param: NoticeSearchParam):Single<List<NoticeDTO>> {
        return HTTPRequest.sendGet(API.GET_NOTICE_V2).setData(param).send(object : TypeToken<List<NoticeDTO>>() {}.type)
    }
}
