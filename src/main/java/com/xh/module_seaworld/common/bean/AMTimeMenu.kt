/*
 * Models the time-control menu: a top-level switch with a pending value that waits for the server
 * reply, a list of child time entries, and a nested catalog switch seeded from the dto's
 * catalogDefault.
 */
package com.xh.module_seaworld.common.bean

import com.xh.module_base.helper.DtoHelper.toInt
import com.xh.module_seaworld.common.util.LoadingSwUtil
import com.xh.module_seaworld.common.util.LoadingSwUtil.toBool
import com.xh.module_seaworld.net.dto.ControlTimeDto

class AMTimeMenu(
    var enableTimeControl: Int = 0,
    val dto: ControlTimeDto
) {
    //二级操作的参数
    var value: Int = LoadingSwUtil.toValue(enableTimeControl)

    //未收到后台回复前的待改值
    var nextValue: Boolean? = null

    //时间调节的菜单数据
    var data = arrayListOf<AMTimeChildMenu>()
    /**
     * Built once at construction, so later changes to dto.catalogDefault do not reach it.
     */
    val catalogMenu = AMCatalogMenu(dto.catalogDefault)

    fun getChangeEnable() = nextValue

    fun setEnable(enable: Boolean) {
        nextValue = null
        enableTimeControl = toInt(enable)
        value = LoadingSwUtil.toValue(enableTimeControl)
    }

    /**
     * 是否打开 时间调节中的二级调节
     */
    fun isOpen(): Boolean = value.toBool() ?: false

    fun getHint() = dto.sign
}
