/*
 * Shows books as cards with a cover, name, formatted size and status label, and passes taps back
 * to the listener. Each bind reads bookStateUi, which picks both the label text and which callback
 * a status tap fires. Both click handlers first ignore rapid repeat taps with a toast. They then
 * look up the book at the holder's current position, not the item bound at convert time.
 */
package com.xh.tingsd.tings.seaworld.tab

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.helper.ImageLoadHelper

class SeaWorldTabAdapter(private val listener: OnViewItemClickListener) :
    BaseQuickAdapter<Book, SeaWorldTabAdapter.ItemViewHolder>(R.layout.ui_item_sea_world_tab) {

    /**
     *  刷新
     */
    fun refreshUi(list: List<Book>) {
        // Replaces the list contents in place, then redraws every row, since there is no diffing.
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }


    @SuppressLint("WrongConstant", "SetTextI18n")
    override fun convert(helper: ItemViewHolder, item: Book) {

        val view = helper.itemView

        val bookStateUi = item.bookStateUi

        ImageLoadHelper.loadImage(
            view.findViewById<ImageView>(R.id.iv_item_book_cover),
            item.bookCoverUrl ?: "",
            R.mipmap.ui_sea_world_default
        )
        view.findViewById<TextView>(R.id.tv_item_book_name).text = item.bookName ?: ""
        view.findViewById<TextView>(R.id.tv_item_book_size).text = BookHelper.getBookFormatSize(item)
        view.findViewById<TextView>(R.id.tv_item_book_status).text = getStateStrByState(bookStateUi)

        view.findViewById<TextView>(R.id.tv_item_book_status).setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) {
                MessageHelper.showToast("请勿频繁操作")
                return@setOnClickListener
            }
            // The position is read at click time, so the tap acts on whichever book sits in this
            // row now, even after inserts or removals.
            val adapterPosition = helper.adapterPosition
            // A row that is no longer bound reports position -1, which finds no item and shows a
            // toast instead.
            val info = getItem(adapterPosition) ?: run {
                MessageHelper.showToast("书本不能为空")
                return@setOnClickListener
            }
            // For example, state 1 calls onUpdateItemClick, while 0, 3 or any other value falls
            // through to onDownLoadItemClick, which matches the download label.
            when (info.bookStateUi) {
                1 -> listener.onUpdateItemClick(info, adapterPosition)
                2 -> listener.onViewItemClick(info, adapterPosition)
                else -> listener.onDownLoadItemClick(info, adapterPosition)
            }
        }
        view.findViewById<ImageView>(R.id.iv_item_book_cover).setOnClickListener {

            if (OnClickHelper.isFastDoubleClick()) {
                MessageHelper.showToast("请勿频繁操作")
                return@setOnClickListener
            }
            val adapterPosition = helper.adapterPosition
            val info = getItem(adapterPosition) ?: run {
                MessageHelper.showToast("书本不能为空")
                return@setOnClickListener
            }
            listener.onCoverItemClick(info, adapterPosition)
        }

    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * Any value other than 1 or 2 shows the download text, the same fallback the click dispatch
     * uses.
     */
    private fun getStateStrByState(state: Int): String {
        return when (state) {
            0 -> "下载"
            1 -> "更新"
            2 -> "查看"
            else -> "下载"
        }
    }

    interface OnViewItemClickListener {

        fun onDownLoadItemClick(info: Book, position: Int)

        fun onViewItemClick(info: Book, position: Int)

        fun onUpdateItemClick(info: Book, position: Int)

        fun onCoverItemClick(info: Book, position: Int)
    }

}
