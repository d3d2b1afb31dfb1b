package com.xh.tingsd.bussiness.bookhelper.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.bussiness.bookhelper.R
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectTabContract
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.commoncore.call.OnShakeClickListener
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commonui.help.ViewHelper

/**
 * 目录选择列表。条目类型见 [CatalogMenu.getItemType]：0 有下级（可展开，勾选时选中全部可选的下级），
 * 1/2 最底层（可查看内容、可勾选，显示“上一次布置”或布置次数）。勾选变化交给 [CatalogSelectTabContract.CallBack.onSelectChange]。
 */
class CatalogSelectAdapter(
    private val callBack: CatalogSelectTabContract.CallBack,
    private val param: CatalogSelectPageParam?
) : BaseMultiItemQuickAdapter<CatalogMenu, BaseViewHolder>(null) {

    /**
     * 上一次布置的目录id
     */
    var lastArrangement: String? = null

    /**
     * 目录id -> 布置次数
     */
    var assignCountMap: Map<String, Int>? = null

    init {
        addItemType(0, R.layout.business_bookhelper_item_catalog_group)
        addItemType(1, R.layout.business_bookhelper_item_catalog_child)
        addItemType(2, R.layout.business_bookhelper_item_catalog_child)
    }

    override fun convert(helper: BaseViewHolder, item: CatalogMenu) {
        helper.itemView.setPadding(((item.getLevel() - 1).coerceAtLeast(0) * 16).dp2px(), 0, 0, 0)
        helper.setText(R.id.name_tv, item.catalogName)
        if (item.getItemType() == 0) {
            convertGroup(helper, item)
        } else {
            convertChild(helper, item)
        }
    }

    private fun convertGroup(helper: BaseViewHolder, item: CatalogMenu) {
        val menuIv = helper.getView<View>(R.id.menu_iv)
        ViewHelper.updateSwOpen(menuIv, item.isExpanded, false)
        helper.itemView.setOnClickListener(click {
            val position = helper.adapterPosition
            if (item.isExpanded) collapse(position) else expand(position)
            ViewHelper.updateSwOpen(menuIv, item.isExpanded, true)
            callBack.onItem(item)
        })
        bindSelectView(helper, item.isParentSelect) {
            val children = item.canSelectChild
            if (children.isEmpty()) {
                callBack.onItemSelectView(item)
            } else {
                changeSelect(item.updateChildSelect(!item.isParentSelect).toMutableList())
            }
        }
    }

    private fun convertChild(helper: BaseViewHolder, item: CatalogMenu) {
        val subTv = helper.getView<TextView>(R.id.sub_tv)
        val isLast = item.catalogId.isNotEmpty() && item.catalogId == lastArrangement
        subTv.isSelected = isLast
        subTv.text = if (isLast) {
            "上一次布置"
        } else {
            assignCountMap?.get(item.catalogId)?.takeIf { it > 0 }?.let { "布置${it}次" } ?: ""
        }
        helper.itemView.setOnClickListener(click { callBack.onItemContent(item) })
        bindSelectView(helper, item.select) {
            if (!item.canSelect) {
                callBack.onItemSelectView(item)
            } else {
                item.select = !item.select
                changeSelect(mutableListOf(item))
            }
        }
    }

    private fun bindSelectView(helper: BaseViewHolder, selected: Boolean, onClick: () -> Unit) {
        val selectIv = helper.getView<ImageView>(R.id.choose_status_iv)
        selectIv.visibility = if (param?.isShowSelect != false) View.VISIBLE else View.GONE
        selectIv.isSelected = selected
        selectIv.setOnClickListener(click { onClick() })
    }

    private fun changeSelect(changed: MutableList<CatalogMenu>) {
        notifyDataSetChanged()
        callBack.onSelectChange(changed)
    }

    private fun click(block: (View) -> Unit) = object : OnShakeClickListener() {
        override fun onViewClick(v: View) {
            block(v)
        }
    }
}
