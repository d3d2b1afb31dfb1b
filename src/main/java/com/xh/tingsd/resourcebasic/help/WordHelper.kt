/*
 * Entry points for word lookups. The detailed search is handed to WordWorker, searchWord keeps
 * only its successWord list, and searchNet logs the request parameters and queries the API
 * directly without going through the database.
 */
package com.xh.tingsd.resourcebasic.help

import com.xh.tingsd.resourcebasic.bean.WordSearchResult
import com.xh.tingsd.resourcebasic.db.DBManager
import com.xh.tingsd.resourcebasic.db.service.WordDetailService
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity
import com.xh.tingsd.resourcebasic.net.API
import com.xh.tingsd.resourcebasic.net.dto.WordDetailDTO
import com.xh.tingsd.resourcebasic.net.param.WordSearchParam
import com.xh.tingsd.resourcebasic.work.WordWorker
import io.reactivex.Single

object WordHelper {

    @JvmStatic
    val service: WordDetailService
        get() = DBManager.get().wordDetailService

    fun searchWord(wordList: List<String>): Single<List<WordDetailEntity>> {
        return searchWordDetailResult(wordList)
            .map {
                it.successWord
            }
    }

    fun searchNet(wordList: List<String>): Single<List<WordDetailDTO>> {
        val param = WordSearchParam(wordList)
        WordWorker.logI("发起网络请求:$param")
        return API.searchWords(param)
    }

    fun searchWordDetailResult(wordList: List<String>): Single<WordSearchResult> {
        return WordWorker.searchWordDetailResult(wordList)
    }
}
