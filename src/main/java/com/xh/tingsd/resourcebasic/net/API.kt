/*
 * Wraps two backend calls on HTTPRequest: searchWords posts a WordSearchParam, and searchDivisions
 * sends a GET with no body. Each passes a Gson TypeToken so the generic list type survives
 * erasure, and each returns an RxJava Single.
 */
package com.xh.tingsd.resourcebasic.net

import com.google.gson.reflect.TypeToken
import com.xh.tingsd.commoncore.http.base.HTTPRequest
import com.xh.tingsd.resourcebasic.net.dto.ProvinceDTO
import com.xh.tingsd.resourcebasic.net.dto.WordDetailDTO
import com.xh.tingsd.resourcebasic.net.param.WordSearchParam
import io.reactivex.Single

object API {

    private const val POST_WORD_CONTENT = "/api/v1/word/content"

    /**
     * The result nests provinces, then CityDTO prefectures, then county ProvincesItem entries.
     */
    private const val DIVISION_DIVISIONS = "/api/v1/division/divisions"


    /**
     * desc   : 查单词
     */
    @JvmStatic
    fun searchWords(param: WordSearchParam): Single<List<WordDetailDTO>> =
        HTTPRequest.sendPost(POST_WORD_CONTENT)
            .setData(param)
            .send<List<WordDetailDTO>>(object : TypeToken<List<WordDetailDTO>>() {}.type)

    /**
     * desc   : 省市区号查询
     */
    @JvmStatic
    fun searchDivisions(): Single<List<ProvinceDTO>> =
        HTTPRequest.sendGet(DIVISION_DIVISIONS)
            .send<List<ProvinceDTO>>(object : TypeToken<List<ProvinceDTO>>() {}.type)


}
