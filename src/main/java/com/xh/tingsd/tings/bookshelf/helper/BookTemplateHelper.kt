/*
 * Caches answer-template configuration tables and decides when to fetch them again. Each request,
 * made by school id or by division code, maps to a key in a stored map. That key's value is the
 * division code the server returned for the request, and a single global division code records the
 * latest fetch. autoLoad compares the two codes. When they match, it reads the caller's local
 * source. Otherwise, or when that source is empty, it fetches, maps the result and hands the list
 * to saveLocal, and loadFromNet updates both codes on success.
 */
package com.xh.tingsd.tings.bookshelf.helper

import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.tingsd.commoncore.help.MapKvHelper
import com.xh.tingsd.tings.bookshelf.net.BookAPI
import com.xh.tingsd.tings.bookshelf.net.dto.BookTemplateDTO
import com.xh.tingsd.tings.bookshelf.net.param.BookTemplateParam
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * 答案模板缓存工具类
 *
 */
object BookTemplateHelper {
    private const val TAG = "BookTemplateHelper"

    /**
     * Optional sink for log(); when null, messages are dropped.
     */
    private var logCall: ((TAG: String, msg: String) -> Unit)? = null

    @JvmStatic
    fun setLogCall(logCall: ((TAG: String, msg: String) -> Unit)?) {
        this.logCall = logCall
    }

    private const val KEY_BOOK_TEMPLATE_DIVISION_CODE = "KEY_BOOK_TEMPLATE_DIVISION_CODE" //保存全量的配置表code
    private const val KEY_BOOK_TEMPLATE_KV = "KEY_BOOK_TEMPLATE_KV" //保存K-V code集合,，存储局部的配置表code。
    private const val KEY_BOOK_TEMPLATE_KV_CODE = "code_" //K-V code集合中按区域code拆分的key前缀
    private const val KEY_BOOK_TEMPLATE_KV_SCHOOL = "school_" //K-V code集合中按学校拆分的key前缀

    /**
     * Only the two factory methods can build a request, so each one has its type and exactly one
     * of divisionCode or schoolId set.
     */
    class TemplateRequest {
        companion object {
            const val TYPE_SCHOOL = 1
            const val TYPE_DIVISION = 2

            fun ofCode(divisionCode: String): TemplateRequest {
                return TemplateRequest(TYPE_DIVISION, divisionCode = divisionCode)
            }

            fun ofSchool(schoolId: Long): TemplateRequest {
                return TemplateRequest(TYPE_SCHOOL, schoolId = schoolId)
            }
        }

        private constructor(type: Int, divisionCode: String? = null, schoolId: Long? = null) {
            this.type = type
            this.divisionCode = divisionCode
            this.schoolId = schoolId
        }

        val type: Int
        val divisionCode: String? //区域code
        val schoolId: Long? //学校id

        fun toNetParam(): BookTemplateParam {
            return BookTemplateParam(type, schoolId, divisionCode)
        }
    }


    /**
     * 清理配置表的全量缓存数据
     */
    fun clear() {
        log("清理配置表缓存Key数据")
        clearDivisionCode()
        clearKV()
    }

    fun log(msg: String) {
        logCall?.invoke(TAG, msg)
    }

    //记录全量配置表信息
    fun saveDivisionCode(divisionCode: String?) {
        log("saveDivisionCode：divisionCode=$divisionCode")
        // A null or blank code removes the entry instead of storing it, and loadFromNet passes an
        // empty string when the server sends no code, so getDivisionCode then gives null and
        // autoLoad treats every request as stale.
        if (divisionCode.isNullOrBlank()) {
            clearDivisionCode()
        } else {
            MapKvHelper.put(KEY_BOOK_TEMPLATE_DIVISION_CODE, divisionCode)
        }
    }

    fun getDivisionCode(): String? {
        return MapKvHelper.get(KEY_BOOK_TEMPLATE_DIVISION_CODE)
    }

    private fun clearDivisionCode() {
        MapKvHelper.remove(KEY_BOOK_TEMPLATE_DIVISION_CODE)
    }

    //全量缓存code
    fun saveKV(key: String, code: String) {
        val allKV = getAllKV()
        allKV[key] = code
        MapKvHelper.put(KEY_BOOK_TEMPLATE_KV, allKV)// 重新缓存数据
    }

    fun getValue(key: String): String? {
        val allKV = getAllKV()
        return allKV[key]
    }

    fun getAllKV(): HashMap<String, String> {
        // A failure while reading the stored map or casting it to HashMap yields an empty map, so
        // callers always get a mutable map they can edit and store back.
        return try {
            @Suppress("UNCHECKED_CAST")
            MapKvHelper.getMapOrNull(key = KEY_BOOK_TEMPLATE_KV) as HashMap<String, String>? ?: HashMap()
        } catch (th: Throwable) {
            HashMap()
        }
    }

    private fun clearKV(key: String? = null) {
        if (key == null) { //清空所有
            MapKvHelper.remove(KEY_BOOK_TEMPLATE_KV)
        } else { //清除某个配置表key的缓存
            val allKV = getAllKV() //更新缓存
            allKV.remove(key)
            MapKvHelper.put(KEY_BOOK_TEMPLATE_KV, allKV)
        }
    }

    //根据请求获取缓存key
    private fun getKey(request: TemplateRequest): String {
        // Example: ofSchool(42) maps to school_42 and ofCode("A1") to code_A1; any type other than
        // TYPE_SCHOOL uses the division prefix.
        return if (request.type == TemplateRequest.TYPE_SCHOOL) {
            "$KEY_BOOK_TEMPLATE_KV_SCHOOL${request.schoolId}"
        } else {
            "$KEY_BOOK_TEMPLATE_KV_CODE${request.divisionCode}"
        }
    }


    /**********************以下为自动加载模板处理*********************/

    /**
     * 从网络上加载配置表
     * @param [request] TemplateRequest
     * @return Single<List<BookTemplateDTO>>
     */
    fun loadFromNet(request: TemplateRequest): Single<List<BookTemplateDTO>> {
        val param = request.toNetParam()
        log("拉取网络配置表请求参数：${JsonHelper.toJson(param)}")
        return BookAPI.getTemplate(param).doOnError { e ->
            log("配置表数据，网络拉取失败：${e.message}")
        }.doOnSuccess { dto -> //保存数据快照
            log("拉取网络数据成功（原数据）：${JsonHelper.toJson(dto)}")
            // The returned code becomes both this request's cached value and the global code, so
            // an immediate repeat of the same request counts as fresh.
            val divisionCode = dto.divisionCode ?: ""
            saveKV(key = getKey(request), code = divisionCode)
            saveDivisionCode(divisionCode)
        }.map { dto ->
            dto.questionConfigOutputDTOS ?: ArrayList()
        }
    }

    /**
     * 附带答案模板支持的配置表加载逻辑
     * @return Single<List<T>>
     */
    fun <T : Any> autoLoad(
        request: TemplateRequest,
        localSource: Single<List<T>>,
        mapper: Function<List<BookTemplateDTO>, List<T>>,
        saveLocal: Function<List<T>, SingleSource<List<T>>>
    ): Single<List<T>> {
        log("触发加载配置表：${JsonHelper.toJson(request)}")
        log("当前本地缓存的K-V数据：${JsonHelper.toJson(getAllKV())}")
        val key = getKey(request = request)
        val value = getValue(key = key)
        log("本次拉取对应的缓存：key($key) value($value)")

        val divisionCode = getDivisionCode()
        log("当前本地记录的配置表code：${divisionCode}")
        //本地记录的code与该请求缓存的code一致时直接使用本地数据
        val needLoadNet = divisionCode == null || value != divisionCode
        log("是否需要重新拉取：${if (needLoadNet) "需要" else "不需要"}")

        // The fetch chain is assembled here but is subscribed only from the last flatMap, when the
        // list reaching it is empty.
        val saveNet = loadFromNet(request).map(mapper).doOnSuccess { list ->
            log("触发本地保存配置表：${list.size}")
        }.flatMap(saveLocal)

        return Single.just(!needLoadNet).flatMap {
            if (it) {
                log("直接拉取本地配置表")
                localSource.doOnSuccess { list ->
                    log("本地配置表数据为：${JsonHelper.toJson(list)}")
                }
            } else {
                // A stale cache skips the local read and sends an empty list on, which the next
                // step turns into a fetch; a fresh cache whose local source is empty also falls
                // through to the network.
                Single.just(emptyList<T>())
            }
        }.flatMap { list -> //本地无数据时从网络拉取
            if (list.isEmpty()) saveNet else Single.just(list)
        }
    }

}
