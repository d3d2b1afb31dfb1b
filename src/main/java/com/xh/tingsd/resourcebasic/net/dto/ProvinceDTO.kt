package com.xh.tingsd.resourcebasic.net.dto

/**
 * 省 DTO
 */
data class ProvinceDTO(
    val province: ProvincesItem? = null,
    val prefectureDtoList: List<CityDTO>? = null
)
