/*
 * Shows a dialog with a title, a grid of selectable items and cancel and confirm buttons, and a
 * ViewProvider supplies all of this content. initView finds the four views, and onInitView hands
 * them to the provider, which sets the texts, builds the grid and returns its adapter. That
 * adapter is kept so the confirm click can pass it, with the dialog, to the confirm callback.
 * Cancel calls cancel() directly, while confirm leaves dismissing to the callback.
 */
package com.xh.tingsd.tings.dialog

import android.graphics.Rect
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.commoncore.adpater.BaseSelectAdapter
import com.xh.tingsd.commoncore.base.BaseDialog
import com.xh.tingsd.commoncore.ext.toRemoveZeroDecimalsStr
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.tings.R
import com.xh.xhcore.common.util.DensityUtil

class SimpleSelectDialog<T> : BaseDialog() {

    companion object {

        /**
         * Builds a dialog over six fixed rates with select preselected. On confirm, the single
         * selected value goes to confirm and the dialog is dismissed; if nothing is selected, a
         * toast is shown instead.
         */
        fun demo(select: Float, confirm: (Float) -> Unit): SimpleSelectDialog<Float> {
            val adapter1 = ItemAdapter<Float> { t ->
                t.toRemoveZeroDecimalsStr()
            }.apply {
                setNewData(arrayListOf(1f, 1.5f, 2f, 2.5f, 3.0f, 4f))
                selectData = arrayListOf(select)
            }

            val provider = ViewProvider("学生录音时长倍率", adapter1)
            return SimpleSelectDialog<Float>().apply {
                viewProvider = provider
                this.confirm = { adapter, dialog ->
                    adapter.singleData?.apply {
                        confirm.invoke(this)
                        dialog.dismiss()
                    } ?: toast("暂无选项")
                }
            }
        }

    }

    /**
     * Must be set before the view is initialised. If it is null, onInitView sets nothing up,
     * adapter stays null and the confirm click does nothing.
     */
    var viewProvider: ViewProvider<T>? = null

    var adapter: BaseSelectAdapter<T, BaseViewHolder>? = null

    var confirm: ((BaseSelectAdapter<T, BaseViewHolder>, BaseDialog) -> Unit)? = null

    override fun getLayoutResId(): Int {
        return R.layout.ui_dialog_simple_select
    }

    override fun init() {

    }

    override fun initView(view: View) {
        val titleTv = view.findViewById<TextView>(R.id.title_tv)!!
        val rcv = view.findViewById<RecyclerView>(R.id.rcv)!!
        val cancelTv = view.findViewById<TextView>(R.id.cancel_tv)!!
        val confirmTv = view.findViewById<TextView>(R.id.confirm_tv)!!

        onInitView(titleTv, rcv, cancelTv, confirmTv)
    }

    fun onInitView(titleTv: TextView, rcv: RecyclerView, cancelTv: TextView, confirmTv: TextView) {
        viewProvider?.run {
            //标题
            initTitle(titleTv)
            //初始化列表
            this@SimpleSelectDialog.adapter = initRcv(rcv)
            //操作
            initOperate(cancelTv, confirmTv)
            addAntiShakeOnClickListener(cancelTv, confirmTv)

        }
    }

    override fun onAntiShakeClickAdapter(view: View, viewId: Int) {
        super.onAntiShakeClickAdapter(view, viewId)
        when (viewId) {
            R.id.cancel_tv -> {
                cancel()
            }
            // Runs only when both the callback and the adapter exist. The dialog stays open unless
            // the callback dismisses it.
            R.id.confirm_tv -> confirm?.run { adapter?.run { invoke(this, this@SimpleSelectDialog) } }
        }
    }


    /**
     * Declared open so a subclass can change how the title, grid and button texts are set up.
     * spanCount also drives the item spacing in initRcv.
     */
    open class ViewProvider<T>(

            //标题
            val title: String,

            //RCV ADAPTER
            val adapter: BaseSelectAdapter<T, BaseViewHolder>,

            //SPAN  COUNT
            val spanCount: Int = 3,

            //CANCEL TEXT
            val cancel: String = "取消",

            //CONFIRM TEXT
            val confirm: String = "确定"

    ) {

        open fun initTitle(titleTv: TextView) {
            titleTv.text = title
        }

        open fun initRcv(rcv: RecyclerView): BaseSelectAdapter<T, BaseViewHolder> {
            rcv.layoutManager = GridLayoutManager(rcv.context, spanCount)

            val spaceH = DensityUtil.dp2px(13f)
            val spaceV = DensityUtil.dp2px(13f)
            // Gives every item outside the first column a left gap of spaceV, and every item past
            // the first row a top gap of spaceH. With spanCount 3, position 4 sits in column 1 of
            // row 1 and gets both 13dp gaps, while position 3 starts row 1 and gets only the top
            // gap.
            rcv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    val itemCount = parent.childCount
                    val firstRaw = position < spanCount
                    outRect.left = if (position % spanCount == 0) 0 else spaceV
                    outRect.right = 0
                    outRect.top = if (firstRaw) 0 else spaceH
                    outRect.bottom = 0
                }
            })
            rcv.adapter = adapter

            return adapter
        }

        open fun initOperate(cancelTv: TextView, confirmTv: TextView) {
            cancelTv.text = cancel
            confirmTv.text = confirm
        }

    }


    class ItemAdapter<T>(private val transform: (T) -> String) :
            BaseSelectAdapter<T, BaseViewHolder>(R.layout.ui_dialog_simple_select_item) {

        /**
         * The label comes from transform, and isSelected mirrors the adapter's selection flag for
         * this item.
         */
        override fun convert(helper: BaseViewHolder?, item: T, select: Boolean) {
            helper?.run {
                getView<TextView>(R.id.tv)?.run {
                    text = transform.invoke(item)
                    isSelected = select
                }
            }
        }

    }

}
