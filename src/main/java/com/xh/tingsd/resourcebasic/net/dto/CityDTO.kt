package com.xh.tingsd.resourcebasic.net.dto

/**
 * 市 DTO
 */
data class CityDTO (
    val prefecture: ProvincesItem? = null,
    val counties: List<ProvincesItem>? = null
)
