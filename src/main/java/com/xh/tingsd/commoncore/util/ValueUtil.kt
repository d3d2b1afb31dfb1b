package com.xh.tingsd.commoncore.util

object ValueUtil {

    /**
     * Returns defVal only when value is null.
     */
    fun <T>warpDef(value : T? , defVal : T) : T{
        return  value?:defVal
    }

}
