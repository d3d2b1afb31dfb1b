/*
 * Event that pairs an integer type code with an OpenTimeDto; TYPE_ADD is 0.
 */
package com.xh.module_seaworld.common.event

import com.xh.module_seaworld.net.dto.OpenTimeDto

data class ControllerTimeEvent(val type :Int,val openTime: OpenTimeDto) {
    companion object{
        const val TYPE_ADD = 0
    }
}
