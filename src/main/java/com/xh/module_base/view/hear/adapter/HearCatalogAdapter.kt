/*
 * Binds a two-level catalog list. itemType 0 rows are chapters that expand or collapse their
 * sections; itemType 1 rows are sections showing how often they were arranged, plus a selection
 * toggle. Section text comes from arrangementCountData and lastArrangement at bind time, so
 * changes to them appear only after the rows are rebound. Look, select and unselect clicks go to
 * callBack with the row's current adapter position.
 */
package com.xh.module_base.view.hear.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.library.data.bean.question.Catalogs
import com.xh.module_base.R
import com.xh.module_base.helper.ClickHelper
import com.xh.tingsd.commonui.help.ViewHelper

@SuppressLint("SetTextI18n")
class HearCatalogAdapter :
    BaseMultiItemQuickAdapter<Catalogs, BaseViewHolder>(null) {
    /**
     * Keyed by section catalog id. When the map is null or lacks an id, that section shows no
     * count.
     */
    var arrangementCountData: Map<String, Int>? = null  //课程数据
    /**
     * A section whose catalog id equals this shows the last-arranged label instead of its count.
     */
    var lastArrangement: String? = null //上一个布置的课程id
    var callBack: CallBack? = null

    init {
        //章层级
        addItemType(0, R.layout.business_bookhelper_hear_item_catalog_level_0)
        //节层级
        addItemType(1, R.layout.business_bookhelper_hear_item_catalog_level_1)
    }

    override fun convert(helper: BaseViewHolder, item: Catalogs?) {
        item?.apply {
            // Rows with any other itemType are left unbound.
            when (item.itemType) {
                0 -> initView(helper, item)
                1 -> initSubView(helper, item)
            }
        }
    }


    fun initView(helper: BaseViewHolder, item: Catalogs) {
        helper.setText(R.id.name_tv, item.catalog?.name ?: "")
        helper.setText(R.id.time_tv, "共${item.sons.size}个篇段")
        val menuIv = helper.getView<View>(R.id.menu_iv)

        ViewHelper.updateSwOpen(menuIv, item.isExpanded, false)

        // The position is read at click time, because expanding or collapsing earlier chapters
        // shifts the rows.
        ClickHelper.snakeClick(menuIv) { _, _ ->
            val adapterPosition = helper.adapterPosition
            if (item.isExpanded) {
                collapse(adapterPosition)
                // item.isExpanded is read after the collapse or expand call, so the icon follows
                // the state that call leaves.
                ViewHelper.updateSwOpen(menuIv, item.isExpanded, true)
            } else {
                expand(adapterPosition)
                ViewHelper.updateSwOpen(menuIv, item.isExpanded, true)
            }
        }

    }

    fun initSubView(helper: BaseViewHolder, item: Catalogs) {
        helper.setText(R.id.name_tv, item.catalog?.name ?: "")
        ClickHelper.snakeClick(helper.getView<View>(R.id.menu_iv)) { _, _ ->
            callBack?.onLook(item, helper.adapterPosition)
        }

        //布置课程
        val subTv: TextView = helper.getView(R.id.sub_tv)
        var itemId = item.catalog?.id ?: ""
        var lastArrange = (itemId == lastArrangement)
        // E.g. lastArrangement c1 and itemId c1 give the last-arranged label in its own colour.
        // Otherwise a count of 3 gives 布置3次, and a count of 0 or none gives empty text.
        var subText = if (lastArrange) {
            //上一次布置
            "上一次布置"
        } else {
            //课程布置次数
            getCount(itemId)?.run {
                if (this > 0) "布置${this}次" else ""
            } ?: ""
        }
        subTv.setTextColor(subTv.getResources().getColor(if (lastArrange) R.color.business_bookhelper_sub_last else R.color.ui_color_text3))

        subTv.text = subText
        //选择课程
        val ivStatus = helper.getView<ImageView>(R.id.choose_status_iv)
        ivStatus.setSelected(item.isSelected)
        // Unselecting clears the flag and the icon here before notifying. Selecting only notifies,
        // so the icon changes only if the callback sets isSelected and the row is rebound.
        ClickHelper.snakeClick(ivStatus) { _, _ ->

            if (ivStatus.isSelected) {
                item.isSelected = false
                ivStatus.setSelected(item.isSelected)
                callBack?.onUnSelect(item, helper.adapterPosition)
            } else {
                callBack?.onSelect(item, helper.adapterPosition)

            }
        }
    }


    private fun getCount(id: String): Int? {
        return arrangementCountData?.get(id)
    }


    interface CallBack {
        /**
         * 查看
         */
        fun onLook(item: Catalogs, position: Int)

        fun onSelect(item: Catalogs, position: Int)

        fun onUnSelect(item: Catalogs, position: Int)

    }
}
