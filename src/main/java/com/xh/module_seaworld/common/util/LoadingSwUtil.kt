/*
 * Converts between nullable Int switch values and booleans: toValue gives 2 when
 * DtoHelper.toBoolean accepts the value and 0 otherwise, and toBool reverses that.
 */
package com.xh.module_seaworld.common.util

import com.xh.module_base.helper.DtoHelper

object LoadingSwUtil {
    @JvmStatic
    fun toValue(value:Int?):Int{
        return if (DtoHelper.toBoolean(value)){
            2
        }else{
            0
        }
    }

    fun toBool(value:Int?):Boolean?{
        // Null and 1 both give null, 2 gives true, and every other value (such as 0) gives false.
        return if (value == null || value == 1){
            null
        }else if (value == 2){
            true
        }else{
            false
        }
    }

    @JvmName("toBoolExt")
    fun Int?.toBool(): Boolean? = toBool(this)
}
