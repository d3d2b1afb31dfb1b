/*
 * Sends the sea world module's requests for time-control settings and for each book's catalog seal
 * status. Each call wraps HTTPRequest in an RxJava Single. Each method pairs a path constant with
 * an HTTP verb, attaches its parameter object as data, and names the type to parse the response
 * into. The catalog calls also read the user, school and class ids from UserInfoUtil.
 */
package com.xh.module_seaworld.net

import com.google.gson.reflect.TypeToken
import com.xh.module_base.util.UserInfoUtil
import com.xh.module_seaworld.common.bean.SeaCatalogStatus
import com.xh.module_seaworld.mvp.model.service.dto.SeaCatalogStatusRequest
import com.xh.module_seaworld.net.dto.ControlTimeDto
import com.xh.module_seaworld.net.params.AMAddTimeParam
import com.xh.module_seaworld.net.params.AMDeleteTimeControlParam
import com.xh.module_seaworld.net.params.AMEnableTimeControlParam
import com.xh.module_seaworld.net.params.AMSearchTimeParam
import com.xh.module_seaworld.net.params.AMUpdateTimeControlParam
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import io.reactivex.Single

object SeaWorldApi {
    //分册状态信息
    private const val API_GET_BOOK_CATALOG_STATUS = "/api/v1/user/%s/book/%s/catalog/status"
    //封印分册
    private const val API_BOOK_CATALOG = "/api/v1/book/catalog"

    //获取封印时间配置
    private const val OPEN_TIME_GET_TIME = "/api/v1/time/control"
    //修改时间配置
    private const val OPEN_TIME_UPDATE_TIME = "/api/v1/time/control/openTime"
    //添加时间配置
    private const val OPEN_TIME_ADD_TIME = "/api/v1/time/control/openTime"
    //时间配置开关
    private const val OPEN_TIME_ENABLE_TIME = "/api/v1/time/control/all"
    //删除时间配置
    private const val OPEN_TIME_DELETE_TIME = "/api/v1/time/control/openTime"

    /**获取封印时间配置 */
    fun getControlTime(param: AMSearchTimeParam): Single<ControlTimeDto>{
        return HTTPRequest.sendGet(OPEN_TIME_GET_TIME)
            .setData(param)
            .send(ControlTimeDto::class.java)
    }
    /**开启时间配置 */
    fun enableControlTime(param: AMEnableTimeControlParam): Single<String>{
        return HTTPRequest.sendPost(OPEN_TIME_ENABLE_TIME)
            .setData(param)
            .send(String::class.java)
    }

    /**添加时间配置 */
    fun addControlOpenTime(param: AMAddTimeParam): Single<Long>{
        // Add, update and delete share one path and differ only in verb: POST here, PATCH and
        // DELETE below. This is also the only call that parses its response as a number.
        return HTTPRequest.sendPost(OPEN_TIME_ADD_TIME)
            .setData(param)
            .send(Long::class.java)
    }
    /**修改时间配置 */
    fun updateControlOpenTime(param: AMUpdateTimeControlParam): Single<String>{
        return HTTPRequest.sendPatch(OPEN_TIME_UPDATE_TIME)
            .setData(param)
            .send(String::class.java)
    }
    /**删除时间配置 */
    fun deleteControlOpenTime(param: AMDeleteTimeControlParam): Single<String>{
        return HTTPRequest.sendDelete(OPEN_TIME_DELETE_TIME)
            .setData(param)
            .send(String::class.java)
    }

    /**获取分册状态信息*/
    fun getCatalogStatus(bookId: String): Single<List<SeaCatalogStatus>>{
        // The path has two %s slots, user id first and then book id, matching the order of the
        // extra arguments. An anonymous TypeToken subclass keeps the List element type, which a
        // plain class literal would lose.
        return HTTPRequest
            .sendGet(API_GET_BOOK_CATALOG_STATUS, java.lang.String.valueOf(UserInfoUtil.getId()), bookId)
            .send(object : TypeToken<List<SeaCatalogStatus>>() {}.type)
    }
    /**封印 解封分册*/
    fun updateCatalogStatus(bookId: String, catalogs: List<SeaCatalogStatus>): Single<String>{
        // The ids are read from UserInfoUtil on each call, so the request holds whatever user data
        // is stored at that moment.
        val request = SeaCatalogStatusRequest()
        request.catalogs = catalogs
        request.bookId = bookId
        request.schoolId = UserInfoUtil.getSchoolId()
        request.userId = UserInfoUtil.getId()
        request.classId = UserInfoUtil.getClazzIds()
        // The String response is named through a TypeToken here, not String::class.java as in the
        // time-control calls.
        return HTTPRequest
            .sendPost(API_BOOK_CATALOG)
            .setData(request)
            .send(object : TypeToken<String>() {}.type)
    }
}
