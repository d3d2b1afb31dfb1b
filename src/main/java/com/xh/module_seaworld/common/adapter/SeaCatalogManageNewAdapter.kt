/*
 * Shows a two-level expandable catalog list. Type 1 rows are groups that expand or collapse their
 * children. Type 2 rows carry a loading switch whose state lives in the item's lwHelper. Switch
 * changes go to CallBack.updateStatus with the row's current position, and canClickable decides
 * whether child switches accept taps.
 */
package com.xh.module_seaworld.common.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.bean.SeaCatalogMenu
import com.xh.tingsd.commonui.help.ViewHelper
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchHelper

class SeaCatalogManageNewAdapter(
    private val callBack: CallBack
) : BaseMultiItemQuickAdapter<SeaCatalogMenu, BaseViewHolder>(null) {
    /**
     * init sets this to true, so child switches are clickable unless it is changed later; a change
     * reaches a row only when that row is bound again.
     */
    var canClickable = false

    init {
        canClickable = true
        addItemType(1, R.layout.book_mananger_item_catalog_t1_level_0)
        addItemType(2, R.layout.book_mananger_item_catalog_t1_level_1)
    }

    fun getCallBack(): CallBack = callBack

    interface CallBack {
        /**修改状态*/
        fun updateStatus(item: SeaCatalogMenu, position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: SeaCatalogMenu?) {
        // A null item, or any type other than 1 or 2, binds nothing.
        when (item?.itemType) {
            1 -> initTop(helper, item as SeaCatalogMenu)
            2 -> initSon(helper, item as SeaCatalogMenu)
        }
    }

    private fun initTop(helper: BaseViewHolder, item: SeaCatalogMenu) {
        helper.setText(R.id.name_tv, item.catalog.name)
        val swOpenView = helper.getView<View>(R.id.menu_iv)
        ViewHelper.updateSwOpen(swOpenView, item.isExpanded, false)
        swOpenView.setOnClickListener {
            // The position is read at click time, because expanding or collapsing earlier groups
            // shifts this row.
            val position = helper.adapterPosition
            if (item.isExpanded) {
                collapse(position)
                // The icon is updated after collapse or expand, so it reflects the new isExpanded
                // value.
                ViewHelper.updateSwOpen(swOpenView, item.isExpanded, true)
            } else {
                expand(position)
                ViewHelper.updateSwOpen(swOpenView, item.isExpanded, true)
            }
        }
    }

    private fun initSon(helper: BaseViewHolder, item: SeaCatalogMenu) {
        helper.setText(R.id.name_tv, item.catalog.name)
        val sbv = helper.getView<LoadingSwitchButton>(R.id.lsb)

        // The switch state is kept in the item's helper rather than in the recycled view, so it
        // survives rebinding.
        val lwHelper = item.lwHelper

        lwHelper.bindValueToView(sbv, call = object : LoadingSwitchHelper.Call {
            override fun disposeCheckedChange(itemHelper: LoadingSwitchHelper, oldChecked: Boolean, checked: Boolean) {
                callBack.updateStatus(item, helper.adapterPosition)
            }
        })

        sbv.setCanClickable(canClickable)
    }


}
