/*
 * Holds the chosen region and school filters and joins some of them into a short display title.
 */
package com.xh.tingsd.tings.bookshelf.data.bean

import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem

/**
 * 地区/学段/教材/学期 筛选条件
 */
data class AreaTermSectionInfo(
    val province: ProvincesItem?,
    val city: ProvincesItem?,
    val area: ProvincesItem?,
    val schoolSection: FilterConditionInfo?,
    val schoolTerm: FilterConditionInfo?,
    val schoolBookVersion: FilterConditionInfo?
) {
    fun getTitle(): String {
        // Removes every 市 character, not only a suffix; a null city gives an empty part.
        val cityName = (city?.name ?: "").replace("市", "")
        val areaName = (area?.name ?: "").replace("区", "")
        val bookVersion = schoolBookVersion?.title ?: ""
        val term = schoolTerm?.title ?: ""
        // Province and school section are left out, and a separator goes only before a non-blank
        // part, e.g. city 杭州市, area 西湖区, version 人教版 and no term give 杭州西湖｜人教版.
        return StringBuffer(cityName)
            .append(areaName)
            .append(if (bookVersion.isNotBlank()) "｜" else "")
            .append(bookVersion)
            .append(if (term.isNotBlank()) "｜" else "")
            .append(term)
            .toString()
    }
}
