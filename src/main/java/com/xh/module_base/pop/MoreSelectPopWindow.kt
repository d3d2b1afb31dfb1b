/*
 * Shows a fixed list of named options in a popup and passes the tapped option to a caller-supplied
 * callback. When the window is created, its width is fixed to 154dp. Once the content view exists,
 * a quick adapter renders the items into a RecyclerView with dividers. setCallBack returns the
 * popup so it can be chained. A click that comes too quickly after a previous one is ignored.
 * After a valid click, the callback runs first and then onDismiss is called.
 */
package com.xh.module_base.pop

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module_base.R
import com.xh.module_base.base.BasePopup
import com.xh.module_base.call.Function
import com.xh.module_base.util.OnClickHelper
import com.xh.module_base.util.ViewUitls
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class MoreSelectPopWindow(context: Context,private val items:List<Item>) : BasePopup(context,R.layout.base_pop_more_select) {
    private var callBack: Function<Item>?=null
    fun setCallBack(callBack: Function<Item>?) :MoreSelectPopWindow{
        this.callBack=callBack
        return this
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        setWidth(DensityUtil.dp2px(154f))
    }
    override fun onPopupWindowViewCreated(contentView: View) {
        val rv_list=contentView.findViewById<RecyclerView>(R.id.rcv)
        ViewUitls.initRv(contentView.context,rv_list)
        rv_list.addItemDecoration(HorizontalDividerItemDecoration.Builder(contentView.context)
            .color(Color.parseColor("#0FFFFFFF"))
            .sizeResId(R.dimen.dp_1)
            .build());
        val adapter= object : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.base_pop_more_select_item, items){
            override fun convert(helper: BaseViewHolder, item: Item) {
                helper.setText(R.id.tv_item,item.name)
            }
        }
        rv_list.adapter=adapter
        adapter.setOnItemClickListener { adapter, view, i ->
            if(OnClickHelper.isFastDoubleClick()){
                return@setOnItemClickListener
            }
            // The item is read back from the adapter as nullable. When it is null, or no callback
            // is set, the callback is skipped but onDismiss still runs.
            var item:Item?= adapter.getItem(i) as Item?
            if(callBack!=null && item!=null){
                this.callBack?.apply(item)
            }
            onDismiss()
        }
    }

    class Item{
        var type:Int=0
            private set
        var name:String=""
            private set
        constructor(type:Int,name:String){
            this.type=type
            this.name=name
        }
        /**
         * An item built from a name alone keeps type at 0.
         */
        constructor(name:String){
            this.name=name
        }
    }
}
