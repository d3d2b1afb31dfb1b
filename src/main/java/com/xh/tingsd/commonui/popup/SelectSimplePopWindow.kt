/*
 * Shows a 154 dp wide popup whose list rows show each entry's name and mark the row whose id
 * matches the stored selection. onPopupWindowViewCreated looks up a size frame, a rounded rect
 * view and a RecyclerView, and passes each to an open init hook. The first two hooks are left
 * empty for subclasses. initRcv adds the divider, builds the adapter and sends taps through a
 * double-click guard to the callback before calling onDismiss. The row layout comes from
 * itemResId, which is read only when the adapter is built.
 */
package com.xh.tingsd.commonui.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.github.florent37.shapeofview.shapes.RoundRectView
import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.commoncore.widget.size.SizeFrameLayout
import com.xh.tingsd.commonui.R
import com.xh.xhcore.common.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

open class SelectSimplePopWindow<T : SelectPopItem> constructor(context: Context, private val items: List<T>) :
        BasePopupWindow(context, R.layout.common_ui_pop_select_size) {

    private var callBack: Action<T>? = null

    /**
     * This field is nullable. After setSelect(null) no entry matches in isSelect, because an
     * entry's id is a non-null String.
     */
    private var selectType: String? = ""

    fun setCallBack(callBack: Action<T>?): SelectSimplePopWindow<T> {
        this.callBack = callBack
        return this;
    }

    fun setSelect(selectType: String?): SelectSimplePopWindow<T> {
        this.selectType = selectType
        return this
    }


    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        width = DensityUtil.dp2px(154f)
    }

    override fun onPopupWindowViewCreated(contentView: View) {
        initSizeView(contentView.findViewById<SizeFrameLayout>(R.id.sizeView))

        initRoundRectView(contentView.findViewById<RoundRectView>(R.id.roundView))


        initRcv(contentView.findViewById<RecyclerView>(R.id.rcv))

    }

    open fun initSizeView(sizeView: SizeFrameLayout) {
    }

    open fun initRoundRectView(roundRectView: RoundRectView) {

    }

    /**
     * The listener reads callBack at tap time. A tap that OnClickHelper reports as a fast double
     * click triggers neither the callback nor the dismissal.
     */
    open fun initRcv(rcv: RecyclerView) {
        rcv.setHasFixedSize(true)
        rcv.layoutManager = LinearLayoutManager(context)

        initItemDecoration(rcv);

        val adapter = getAdapter(this)
        rcv.adapter = adapter
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return
                }

                val item = adapter.getItem(i)

                // The adapter's entries come from items of type T, so the cast holds for them.
                // With no callback set, the tap still dismisses the popup.
                if (callBack != null && item is SelectPopItem) {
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

    fun isSelect(item: SelectPopItem): Boolean {
        return item.id == selectType
    }

    fun getSelect(): String? {
        return selectType
    }

    /**
     * This layout must contain R.id.tv_item for convertDefItem to fill in a row. Otherwise rows
     * are bound without text or selection state.
     */
    var itemResId: Int = R.layout.common_ui_pop_select_item


    /**
     * The value only takes effect if it is set before the view is created. The adapter copies
     * itemResId when getAdapter runs in initRcv.
     */
    fun setItemResId_2(itemResId: Int): SelectSimplePopWindow<T> {
        this.itemResId = itemResId
        return this
    }

    open fun getAdapter(pop: SelectSimplePopWindow<T>): BaseQuickAdapter<T, BaseViewHolder> {
        return object : BaseQuickAdapter<T, BaseViewHolder>(itemResId, items) {
            override fun convert(helper: BaseViewHolder, item: T) {

                convertDefItem(helper, item);

            }
        }
    }

    /**
     * The text view is fetched as nullable, so a custom row layout without tv_item is skipped
     * silently. isSelected lets a state-based layout mark the selected row. The method returns
     * this so calls can be chained.
     */
    open fun convertDefItem(helper: BaseViewHolder, item: T): SelectSimplePopWindow<T> {
        val view = helper.getView<TextView?>(R.id.tv_item)
        if (null != view) {
            view.text = item.name
            view.isSelected = isSelect(item)
        }
        return this
    }

}
