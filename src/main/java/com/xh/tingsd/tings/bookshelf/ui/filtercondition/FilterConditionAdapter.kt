/*
 * Renders filter options as chips in a list and styles each one as checked or unchecked from its
 * isCheck flag. Taps go to a listener given at construction, along with the tapped position and
 * the adapter's whole backing list, so the listener decides what becomes checked. The adapter
 * never changes isCheck itself. refreshUi then replaces the list's contents and redraws every row.
 */
package com.xh.tingsd.tings.bookshelf.ui.filtercondition

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo

class FilterConditionAdapter :
    BaseQuickAdapter<FilterConditionInfo, FilterConditionAdapter.ItemViewHolder> {

    private val listener: OnViewItemClickListener

    constructor(listener: OnViewItemClickListener) : super(R.layout.ui_item_filter_condition) {
        this.listener = listener
    }

    /**
     * Both branches set the background, text colour and icon visibility, because recycled rows
     * keep the previous item's styling. A null item is drawn as unchecked with an empty title.
     */
    override fun convert(helper: ItemViewHolder, item: FilterConditionInfo?) {
        val itemView = helper.itemView
        val isCheck = item?.isCheck ?: false
        itemView.findViewById<TextView>(R.id.tv_item_filter_title).text = item?.title ?: ""
        if (isCheck) {
            itemView.setBackgroundResource(R.drawable.ui_bg_item_filter_condition_checked)
            itemView.findViewById<TextView>(R.id.tv_item_filter_title)
                .setTextColor(ContextCompat.getColor(mContext, R.color.ui_color_brand1))
            itemView.findViewById<ImageView>(R.id.iv_item_filter_icon).visibility = View.VISIBLE
        } else {
            itemView.setBackgroundResource(R.drawable.ui_bg_item_filter_condition)
            itemView.findViewById<TextView>(R.id.tv_item_filter_title)
                .setTextColor(ContextCompat.getColor(mContext, R.color.ui_color_text1))
            itemView.findViewById<ImageView>(R.id.iv_item_filter_icon).visibility = View.GONE
        }

        // The listener is set again on each bind and reads adapterPosition when the tap happens,
        // not when the row is bound.
        itemView.setOnClickListener {
            // Taps that OnClickHelper counts as too quick only show a toast and are not forwarded.
            if (OnClickHelper.isFastDoubleClick()) {
                MessageHelper.showToast("请勿频繁操作")
            } else {
                val position = helper.adapterPosition
                listener.onViewItemClick(position, data)
            }
        }

    }

    inner class ItemViewHolder(itemView: View) :
        BaseViewHolder(itemView)

    interface OnViewItemClickListener {
        fun onViewItemClick(position: Int, list: MutableList<FilterConditionInfo>)
    }

    fun refreshUi(list: List<FilterConditionInfo>) {
        // Clears and refills the existing data list instead of swapping in a new one, then redraws
        // all rows.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

}
