/*
 * Maps integer switch codes to and from booleans, where code 2 means on.
 */
package com.xh.tingsd.commonui.help

import com.xh.tingsd.commoncore.help.DtoHelper

object SwLoadingHelper {

    fun toBool(value: Int?): Boolean? {
        return when (value) {
            // Code 1 maps to null, the same as a missing value, and toValue never produces 1: it
            // writes 0 for off.
            null, 1 -> null
            2 -> true
            else -> false
        }
    }

    @JvmStatic
    fun toValue(value: Int?): Int {
        return toValue(DtoHelper.toBoolean(value))
    }

    @JvmStatic
    fun toValue(checked: Boolean): Int {
        return if (checked) {
            2
        } else {
            0
        }
    }
}
