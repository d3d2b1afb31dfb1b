/*
 * Represents a catalog row in an expandable list, either at main level (menuIndex 0, item type 1)
 * or at sub level (item type 2). The switch state lives in openStatus, which a lazily created
 * LoadingSwitchHelper reads and writes through a Checkable adapter. setEnable, getChangeEnable and
 * setResult all delegate to that helper.
 */
package com.xh.module_seaworld.common.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchHelper
import com.xh.tingsd.resource.bookcontent.entity.Catalog

/**
 * 仅仅用于目录时使用
 * 目录分为主目录级(level=0)和副目录级(level=1),controlType的一级开关是用于主目录级
 */
class SeaCatalogMenu(val catalog: Catalog, val menuIndex: Int) :
    AbstractExpandableItem<SeaCatalogMenu>(), MultiItemEntity {
    val tag: String = catalog.id
    var openStatus = false//一级
    var changeCallBack: ((Boolean) -> Unit)? = null

    val lwHelper by lazy {
        LoadingSwitchHelper(
            tag,
            object : LoadingSwitchHelper.Checkable {
                override val isChecked: Boolean get() = openStatus

                override fun setChecked(checked: Boolean) {
                    openStatus = checked
                    // Every write through the helper notifies the listener, if one is set.
                    changeCallBack?.invoke(openStatus)
                }
            })
    }

    /**
     * The level is taken straight from menuIndex, so only 0 and 1 match the documented levels.
     */
    override fun getLevel(): Int = menuIndex//主目录级

    //主目录是level=0,副目录是level=1
    override fun getItemType(): Int = if (menuIndex == 0) 1 else 2

    /**
     * 子类个数
     */
    fun getSonCount() = if (subItems != null) subItems.size else 0

    fun getChangeEnable() = lwHelper.nextChecked

    fun setResult(success: Boolean): Boolean = lwHelper.setDisposeResultWithView(success)

    fun setEnable(enable: Boolean) {
        lwHelper.changeChecked(enable)
    }
}
