/*
 * Shows a fixed-width popup listing items by name and hands the tapped item to a caller's
 * callback. Callers chain setCallBack and setSelect before the popup's view is built. When the
 * base class reports the content view, onPopupWindowViewCreated wires a RecyclerView with a
 * divider decoration and the adapter from getAdapter. A tap then passes through a double-click
 * guard, goes to the callback and ends with onDismiss. Subclasses can replace the divider and the
 * adapter through the two open hooks.
 */
package com.xh.tingsd.commonui.popup

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.commonui.R
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * T is bounded by the nested Item, so every list entry carries both an id and a name.
 */
open class SelectPopWindow<T : SelectPopWindow.Item> constructor(context: Context, private val items: List<T>) :
        BasePopupWindow(context, R.layout.common_ui_pop_select) {

    /**
     * id and name are settable only through the constructors; an entry built with the name alone
     * keeps an empty id.
     */
    open class Item {
        var id: String = ""
            private set
        var name: String = ""
            private set

        constructor(name: String) {
            this.name = name
        }

        constructor(id: String, name: String) {
            this.id = id
            this.name = name
        }
    }

    private var callBack: Action<T>? = null

    /**
     * Holds the id of the selected entry. Both this and Item.id start empty, so before setSelect
     * is called every entry without an id counts as selected.
     */
    private var selectType: String = ""

    fun setCallBack(callBack: Action<T>?): SelectPopWindow<T> {
        this.callBack = callBack
        return this;
    }

    fun setSelect(selectType: String): SelectPopWindow<T> {
        this.selectType = selectType
        return this
    }


    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        // The width is set to 154 dp, converted to pixels, after the base setup has run.
        width = DensityUtil.dp2px(154f)
    }

    /**
     * The listener reads callBack when a tap happens, so a callback set after the view is built is
     * still used.
     */
    override fun onPopupWindowViewCreated(contentView: View) {
        val rcv = contentView.findViewById<RecyclerView>(R.id.rcv)
        rcv.setHasFixedSize(true)
        rcv.layoutManager = LinearLayoutManager(context)

        initItemDecoration(rcv);

        val adapter = getAdapter()
        rcv.adapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                // A tap that OnClickHelper reports as a fast double click is dropped completely:
                // no callback runs and the popup stays open.
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }

                val item = adapter.getItem(i)

                // The adapter holds entries from items, which are of type T, so the unchecked cast
                // holds for them. With no callback set, the tap only dismisses.
                if (callBack != null && item is Item) {
                    @Suppress("UNCHECKED_CAST")
                    callBack!!.apply(item as T)
                }

                onDismiss()
            }
        }
    }

    open fun initItemDecoration(rcv: RecyclerView) {
        rcv.addItemDecoration(HorizontalDividerItemDecoration.Builder(contentView.context)
                .color(Color.parseColor("#0FFFFFFF")).sizeResId(R.dimen.dp_1).build())
    }

    /**
     * Compares the stored selection id with the entry's id exactly. For example, setSelect("2")
     * matches only the entry whose id is "2".
     */
    fun isSelect(item: Item): Boolean {
        return selectType == item.id
    }

    fun getSelect(): String {
        return selectType
    }

    open fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder> {
        return object : BaseQuickAdapter<T, BaseViewHolder>(R.layout.common_ui_pop_select_item, items) {
            override fun convert(helper: BaseViewHolder, item: T) {
                helper.setText(R.id.tv_item, item.name)
            }
        }
    }
}
