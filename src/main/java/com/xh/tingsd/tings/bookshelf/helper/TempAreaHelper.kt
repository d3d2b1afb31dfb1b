/*
 * Builds a fixed in-memory tree of sample provinces to use in place of server data. It holds five
 * provinces, each with three cities, and each city with three areas. Every call allocates new
 * lists, so callers may modify the result without affecting later calls.
 */
package com.xh.tingsd.tings.bookshelf.helper

import com.xh.tingsd.resourcebasic.net.dto.CityDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvinceDTO
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem

/**
 * 临时的省市县模拟数据
 */
object TempAreaHelper {
    fun mockData(): List<ProvinceDTO> {
        val result = ArrayList<ProvinceDTO>()

        val province1 = ProvinceDTO(ProvincesItem("1", "安徽省")
            , mockCity("安徽省"))

        val province2 = ProvinceDTO(ProvincesItem("2", "山东省")
            , mockCity("山东省"))

        val province3 = ProvinceDTO(ProvincesItem("3", "湖南省")
            , mockCity("湖南省"))

        val province4 = ProvinceDTO(ProvincesItem("4", "浙江省")
            , mockCity("浙江省"))

        val province5 = ProvinceDTO(ProvincesItem("5", "上海省")
            , mockCity("上海省"))

        result.add(province1)
        result.add(province2)
        result.add(province3)
        result.add(province4)
        result.add(province5)
        return result
    }

    private fun mockCity(provinceName: String): List<CityDTO> {
        val result = ArrayList<CityDTO>()

        // City ids 6 to 8 and area ids 9 to 11 repeat under every province. Area names come from
        // the province name because mockArea receives provinceName here, so Anhui's areas read
        // 安徽省444, 安徽省555 and 安徽省666 under each of its cities.
        val city1 = CityDTO(ProvincesItem("6", "${provinceName}111"), mockArea(provinceName))
        val city2 = CityDTO(ProvincesItem("7", "${provinceName}222"), mockArea(provinceName))
        val city3 = CityDTO(ProvincesItem("8", "${provinceName}333"), mockArea(provinceName))

        result.add(city1)
        result.add(city2)
        result.add(city3)
        return result
    }

    private fun mockArea(cityName: String): List<ProvincesItem> {
        val result = ArrayList<ProvincesItem>()

        val pItem = ProvincesItem("9", "${cityName}444")
        val pItem1 = ProvincesItem("10", "${cityName}555")
        val pItem2 = ProvincesItem("11", "${cityName}666")

        result.add(pItem)
        result.add(pItem1)
        result.add(pItem2)
        return result
    }
}
