/*
 * Holds a catalog-level switch: an integer flag, a switch value derived from it, and a pending
 * boolean kept until the server replies. setEnable commits the confirmed state and clears the
 * pending one.
 */
package com.xh.module_seaworld.common.bean

import com.xh.module_base.helper.DtoHelper.toInt
import com.xh.module_seaworld.common.util.LoadingSwUtil
import com.xh.module_seaworld.common.util.LoadingSwUtil.toBool

class AMCatalogMenu(var enableControl: Int = 0) {
    //二级操作的参数
    var value: Int = LoadingSwUtil.toValue(enableControl)

    //未收到后台回复前的待改值
    var nextValue: Boolean? = null

    val changeEnable: Boolean?
        get() = nextValue

    fun setEnable(enable: Boolean) {
        nextValue = null
        enableControl = toInt(enable)
        // Recomputed after each commit so isOpen follows the new flag.
        value = LoadingSwUtil.toValue(enableControl)
    }

    /**
     * 是否打开 时间调节中的二级调节
     */
    fun isOpen(): Boolean = value.toBool() ?: false
}
