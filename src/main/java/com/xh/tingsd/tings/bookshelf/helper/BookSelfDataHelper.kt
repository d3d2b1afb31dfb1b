/*
 * Persists the bookshelf's location and grade choice in the key-value store. It keeps three
 * things: a raw area code, a JSON snapshot of area, grade and term info, and the chosen grade id.
 * The readers combine them. The snapshot is returned only when its school section id equals the
 * saved grade. The shelf's area code prefers the snapshot's area over the raw code.
 */
package com.xh.tingsd.tings.bookshelf.helper

import com.xh.tingsd.commoncore.help.JsonHelper
import com.xh.tingsd.commoncore.help.MapKvHelper
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo

/**
 * 书架数据管理类
 */
object BookSelfDataHelper {

    private const val KEY_AREA_CODE = "KEY_BOOKSELDATAHELPER_AREA_CODE" //省市县编码，标记书架目前所处在的城市

    private const val KEY_AREA_TERM_SECTION =
        "KEY_BOOKSELDATAHELPER_AREA_TERM_SECTION" //地理区域、年级、学期信息

    private const val KEY_AREA_CURRENT_GRADE = "KEY_BOOKSELDATAHELPER_AREA_CURRENT_GRADE" //记录选择的年级的ID

    fun getAreaCode(): String {
        return MapKvHelper.getString(KEY_AREA_CODE, "")
    }

    fun saveAreaCode(code: String) {
        MapKvHelper.put(KEY_AREA_CODE, code)
    }

    private fun getAreaTermSectionInfo(): AreaTermSectionInfo? {
        val value = MapKvHelper.getString(KEY_AREA_TERM_SECTION, "")
        return JsonHelper.fromJson<AreaTermSectionInfo>(value, AreaTermSectionInfo::class.java)
    }

    fun getDefAreaTermSectionInfo(): AreaTermSectionInfo? {
        // If no grade was saved, this is 0, so a snapshot whose section id is 0 still matches; a
        // missing snapshot, section or id yields null.
        val currentGrade = getCurrentGrade()
        getAreaTermSectionInfo()?.let { areaInfo ->
            areaInfo.schoolSection?.id?.let { id ->
                if (id == currentGrade) {
                    return areaInfo
                }
            }
        }
        return null
    }

    /**
     * 存储地理区域、年级、学期信息
     */
    fun saveAreaTermSectionInfo(info: AreaTermSectionInfo) {
        val json = JsonHelper.toJson(info) ?: ""
        MapKvHelper.put(KEY_AREA_TERM_SECTION, json)
    }

    //记录当前选择的年级
    fun saveCurrentGrade(grade: Int) {
        MapKvHelper.put(KEY_AREA_CURRENT_GRADE, grade)
    }

    fun getCurrentGrade(): Int {
        return MapKvHelper.getInt(KEY_AREA_CURRENT_GRADE, 0)
    }

    fun getBookShelfAreaCode(): String {
        //优先使用已存储区域信息中的编码，没有则使用记录的省市县编码
        return getAreaTermSectionInfo()?.area?.code ?: getAreaCode()
    }

}
