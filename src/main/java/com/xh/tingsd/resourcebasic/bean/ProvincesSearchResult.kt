/*
 * Value type holding one matched province, city and area.
 */
package com.xh.tingsd.resourcebasic.bean

import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem

data class ProvincesSearchResult(val province: ProvincesItem, val city: ProvincesItem, val area: ProvincesItem)
