/*
 * Supplies the province, prefecture and county tree. It reads the tree from the local database
 * first and falls back to the network when the table is empty, saving a fetched tree locally on
 * success. In the database the tree is flattened into rows where each row carries its parent's
 * code: provinces have a null parent, prefectures point to a province, and counties point to a
 * prefecture. transformToLocal does the flattening, and transformToNet rebuilds the tree by
 * grouping rows on that parent code. Lookups walk the rebuilt tree and return the path from the
 * province down to the matched code.
 */
package com.xh.tingsd.resourcebasic.help

import com.xh.tingsd.commoncore.exception.CustomException
import com.xh.tingsd.resourcebasic.bean.ProvincesSearchResult
import com.xh.tingsd.resourcebasic.db.DBManager
import com.xh.tingsd.resourcebasic.db.service.ProvincesService
import com.xh.tingsd.resourcebasic.entity.ProvincesEntity
import com.xh.tingsd.resourcebasic.net.API
import com.xh.tingsd.resourcebasic.net.dto.CityDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvinceDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object ProvincesHelper {

    /**
     * 加载行政区域数据
     */
    @JvmStatic
    fun load(): Single<List<ProvinceDTO>> {
        // An empty local list triggers the network load, which also saves the result. Any
        // non-empty list is returned without contacting the network.
        return loadFromLocal().flatMap {
            if (it.isEmpty()) {
                loadFromNet()
            } else {
                Single.just(it)
            }
        }
    }

    /**
     * 查找指定行政区域
     */
    @JvmStatic
    fun searchAreaCode(areaCode: String): Single<ProvincesSearchResult> {
        // The Single fails with CustomException unless the code resolves to a full three-level
        // path, so a code naming a province or prefecture also errors.
        return load().flatMap {
            val result = searchAreaCode(areaCode, it)
            if (result == null) {
                Single.error(CustomException("找不到指定区域，请重新再试"))
            } else {
                Single.just(result)
            }
        }
    }

    /**
     * 查找指定行政区域
     */
    @JvmStatic
    fun searchAreaCode(
        areaCode: String,
        data: List<ProvinceDTO>
    ): ProvincesSearchResult? {
        // searchCode returns 1, 2 or 3 items depending on the depth of the match. Only a county
        // match such as [P, F, D] builds a result; province or prefecture codes give null.
        val result = searchCode(areaCode, data)
        val province = result.getOrNull(0)
        val prefecture = result.getOrNull(1)
        val counties = result.getOrNull(2)
        return if (province == null || prefecture == null || counties == null) {
            null
        } else {
            ProvincesSearchResult(province, prefecture, counties)
        }
    }

    /**
     * 查找指定区域
     */
    @JvmStatic
    fun searchCode(code: String, data: List<ProvinceDTO>): List<ProvincesItem> {
        // Depth-first scan in list order where the first match wins, so a duplicate code later in
        // the data is never reached. A province or prefecture failing canUse() hides its whole
        // subtree.
        data.forEach {
            it.province?.takeIf { p -> p.canUse() }?.let { p ->
                if (code == p.code) {
                    // This returns from searchCode itself, a non-local return out of the inline
                    // forEach, carrying the path found so far.
                    return arrayListOf(p)
                }
                it.prefectureDtoList?.forEach { c ->
                    c.prefecture?.takeIf { f -> f.canUse() }?.let { f ->
                        if (code == f.code) {
                            return arrayListOf(p, f)
                        }
                        c.counties?.forEach { d ->
                            if (d.canUse() && code == d.code) {
                                return arrayListOf(p, f, d)
                            }
                        }
                    }
                }
            }
        }
        // With no match the list is empty, which searchAreaCode turns into null.
        return arrayListOf()
    }


    /**
     * 从网络加载行政区域数据
     */
    @JvmStatic
    @JvmOverloads
    fun loadFromNet(saveLocal: Boolean = true): Single<List<ProvinceDTO>> {
        return API
            .searchDivisions()
            .doOnSuccess { list ->
                if (saveLocal) {
                    // save swallows its own failures, so a database error does not fail the
                    // returned Single. A failed request skips saving and reaches the subscriber as
                    // an error.
                    save(list)
                }
            }
    }

    /**
     * 从本地加载行政区域
     */
    @JvmStatic
    fun loadFromLocal(): Single<List<ProvinceDTO>> {
        return loadLocal().map {
            transformToNet(it)
        }
    }

    /**
     * 加载本地行政区域
     */
    @JvmStatic
    fun loadLocal(): Single<List<ProvincesEntity>> {
        // fromCallable defers loadAll until subscription, and subscribeOn runs it on the io
        // scheduler.
        return Single.fromCallable<List<ProvincesEntity>> {
            service.loadAll()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 保存
     */
    @JvmStatic
    fun save(data: List<ProvinceDTO>) {
        // Any exception from conversion or saving is discarded. An empty conversion result writes
        // nothing.
        runCatching {
            val result = transformToLocal(data)
            if (result.isNotEmpty()) {
                service.save(result)
            }
        }
    }

    private val service: ProvincesService
        get() = DBManager.get().provincesService

    /**
     * 转换为本地数据
     */
    @JvmStatic
    fun transformToLocal(data: List<ProvinceDTO>): List<ProvincesEntity> {
        val result = arrayListOf<ProvincesEntity>()
        // runCatching wraps the whole loop, so rows added before an exception stay in result and
        // the partial list is returned.
        runCatching {
            data.forEach { one ->
                one.province?.takeIf { c -> c.canUse() }?.let { p ->
                    result.add(convert(p))
                    one.prefectureDtoList?.forEach { t ->
                        t.prefecture?.takeIf { c -> c.canUse() }?.let {
                            // Example: province P with prefecture F and county D gives the rows
                            // (P, null), (F, P) and (D, F).
                            result.add(convert(it, p.code))
                            t.counties?.forEach { c ->
                                if (c.canUse()) {
                                    result.add(convert(c, it.code))
                                }
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * 转换成网络数据
     */
    @JvmStatic
    fun transformToNet(data: List<ProvincesEntity>): List<ProvinceDTO> {
        val result = arrayListOf<ProvinceDTO>()
        // Grouping gives a map from parent code to child rows, with key null holding the
        // provinces. Rows whose parent is not a rebuilt province or prefecture never appear, and
        // depth stops at three levels.
        data.groupBy { it.parentCode }
            .run {
                get(null)?.forEach { p ->
                    val province = convert(p)
                    val citys = arrayListOf<CityDTO>()
                    get(province.code)?.forEach { c ->
                        val city = convert(c)
                        val prefecture = arrayListOf<ProvincesItem>()
                        get(city.code)?.forEach { dis ->
                            prefecture.add(convert(dis))
                        }
                        // A prefecture with no county rows still gets an empty county list.
                        citys.add(CityDTO(city, prefecture))
                    }
                    result.add(ProvinceDTO(province, citys))
                }
            }
        return result
    }

    /**
     * 转换成本地数据
     */
    @JvmStatic
    fun convert(item: ProvincesItem, parentCode: String? = null): ProvincesEntity {
        return ProvincesEntity().also {
            it.code = item.code
            it.name = item.name
            // A blank parent code is stored as null so the row groups with the provinces in
            // transformToNet.
            it.parentCode = if (parentCode.isNullOrBlank()) {
                null
            } else {
                parentCode
            }
        }
    }

    /**
     * 转换成网络对象
     */
    @JvmStatic
    fun convert(item: ProvincesEntity): ProvincesItem {
        // Only code and name are carried over; the parent link is expressed by the item's position
        // in the rebuilt tree.
        return ProvincesItem(
            code = item.code,
            name = item.name
        )
    }
}
