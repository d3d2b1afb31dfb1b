/*
 * Task setting whose safeRateTime returns 3 when rateTime is null.
 */
package com.xh.module.mine.common.net.dto

data class TaskSettingDTO(
    var rateTime: Float? = 3f
) {
    val safeRateTime: Float
        get() = rateTime ?: 3f
}
