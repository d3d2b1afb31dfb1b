/*
 * Shows a popup listing a fixed list of named items in a RecyclerView separated by thin dividers.
 * Tapping a row passes the item and its position to an optional callback and then dismisses the
 * popup. Subclasses can change the popup layout, the row layout, the divider colour and the row
 * binding through the open members.
 */
package com.xh.module.mine.pop

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module_base.R
import com.xh.module_base.base.BasePopup
import com.xh.module_base.util.OnClickHelper
import com.xh.module_base.util.ViewUitls
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

open class BaseMoreSelectPopWindow constructor(
    context: Context,
    private val items: List<Item>,
    @LayoutRes private val layoutId: Int = R.layout.base_pop_more_select,
) : BasePopup(context, layoutId) {
    /**
     * Optional; while null, tapping a row only dismisses the popup.
     */
    private var callBack: ((item: Item, index: Int) -> Unit)? = null
    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setCallBack(callBack: (item: Item, index: Int) -> Unit): BaseMoreSelectPopWindow {
        this.callBack = callBack
        return this
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        // The 154dp width is converted to pixels, so the popup keeps the same physical size on
        // every screen density.
        width = DensityUtil.dp2px(154f)
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        val rcv = contentView.findViewById<RecyclerView>(R.id.rcv)
        ViewUitls.initRv(contentView.context, rcv)
        rcv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(contentView.context).color(itemDecorationColor)
                .sizeResId(R.dimen.dp_1).build()
        )
        val adapter = object : BaseQuickAdapter<Item, BaseViewHolder>(
            itemLayoutResId, items
        ) {
            override fun convert(helper: BaseViewHolder, item: Item) {
                onConvert(helper, item)
            }

        }
        rcv.adapter = adapter
        adapter.onItemClickListener = OnItemClickListener { adapter, view, i ->
            if (OnClickHelper.isFastDoubleClick()) return@OnItemClickListener
            // If the adapter yields no item for this position, the callback is skipped but the
            // popup still dismisses.
            val item = adapter.getItem(i) as Item?
            if (callBack != null && item != null)
                callBack?.invoke(item, i)
            onDismiss()
        }
    }

    /**
     * An ARGB white with alpha 0x0F, about 6% opacity, giving a faint divider.
     */
    @get:ColorInt
    open val itemDecorationColor: Int
        get() = Color.parseColor("#0FFFFFFF")


    @get:LayoutRes
    open val itemLayoutResId: Int
        get() = R.layout.base_pop_more_select_item

    /**
     * Overrides must call super, which puts the item name into tv_item, and then add their own
     * binding.
     */
    @CallSuper
    open fun onConvert(helper: BaseViewHolder, item: Item) {
        helper.setText(R.id.tv_item, item.name)
    }
    /**
     * The name-only constructor sets type to 0.
     */
    class Item @JvmOverloads constructor(val type: Int, val name: String) {
        @JvmOverloads
        constructor(name: String) : this(0, name)
    }
}
