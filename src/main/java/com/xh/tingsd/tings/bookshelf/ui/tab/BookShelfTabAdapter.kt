/*
 * Binds Book rows on the bookshelf for BaseQuickAdapter, showing the cover, a marker for books
 * students cannot use, the size, the name and a status button. The button label comes from
 * getBookStateUi: 1 means update, 2 means practice for students or arrange for teachers, and 0 or
 * any other value means download. Clicks on the status button and the cover are throttled by
 * OnClickHelper. Each click looks the book up again at the holder's current adapter position
 * before calling OnViewItemClickListener. The state mapping lives both in getStateStrByState and
 * in the click dispatch, so the two must change together.
 */
package com.xh.tingsd.tings.bookshelf.ui.tab

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.helper.ImageLoadHelper
import kotlinx.android.synthetic.main.ui_item_book_shelf.view.*

class BookShelfTabAdapter(private val mContexts: Context
                     , private val isStudent: Boolean
                     , private val listener: OnViewItemClickListener)
    : BaseQuickAdapter<Book, BookShelfTabAdapter.ItemViewHolder>(R.layout.ui_item_book_shelf) {

    override fun convert(helper: ItemViewHolder, item: Book) {
        helper.apply {
            itemView.apply {
                // The state is read once, for the label only; the click handler reads the state
                // again when the click happens.
                val bookState = item.getBookStateUi()
                ImageLoadHelper.loadImage(item_shelf_cover, item.getBookCoverUrl().orEmpty())
                // The marker shows only when stuUsable() is false.
                item_shelf_teacher.visibility =
                        if (!item.stuUsable()) View.VISIBLE else View.GONE
                item_shelf_size.text = BookHelper.getBookFormatSize(item)
                item_shelf_name.text = item.getBookName().orEmpty()
                item_shelf_book_status.text = getStateStrByState(bookState)


                //根据书本状态分发点击事件
                item_shelf_book_status.setOnClickListener {
                    if (OnClickHelper.isFastDoubleClick()) {
                        MessageHelper.showToast("请勿频繁操作")
                        return@setOnClickListener
                    }
                    // The position can stop matching an item, for example while the row is being
                    // removed, and the null check below covers that case.
                    val pos = helper.adapterPosition
                    val data = getItem(pos)
                    if (data == null) {
                        MessageHelper.showToast("书本不能为空")
                        return@setOnClickListener
                    } else {
                        // Must stay in step with getStateStrByState: 1 updates, 2 depends on
                        // isStudent, and any other state, 0 included, downloads.
                        when (data.getBookStateUi()) {
                            1 -> {
                                listener.onUpdateItemClick(data, pos)
                            }
                            2 -> {
                                if (isStudent) {
                                    //学生开始自练
                                    listener.onStudentPracticeItemClick(data, pos)
                                } else {
                                    //教师去布置
                                    listener.onTeacherArrangeItemClick(data, pos)
                                }
                            }
                            else -> {
                                //下载
                                listener.onDownLoadItemClick(data, pos)
                            }
                        }
                    }
                }

                // A cover click always goes to onCoverItemClick, whatever the book's state.
                item_shelf_cover.setOnClickListener {
                    if (OnClickHelper.isFastDoubleClick()) {
                        MessageHelper.showToast("请勿频繁操作")
                        return@setOnClickListener
                    }
                    val pos = helper.adapterPosition
                    val data = getItem(pos)
                    if (data == null) {
                        MessageHelper.showToast("书本不能为空")
                        return@setOnClickListener
                    }

                    listener.onCoverItemClick(data, pos)
                }
            }
        }
    }

    // State 0 and any unknown state both fall back to the download label.
    private fun getStateStrByState(state: Int): String {
        var strId = ""
        when (state) {
            0 -> {
                strId = "下载"
            }
            1 -> {
                strId = "更新"
            }
            2 -> {
                strId = if (isStudent) "开始自练" else "去布置"
            }
            else -> {
                strId = "下载"
            }
        }
        return strId
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView)

    /**
     * 列表item点击事件， 点击封面、 下载， 更新， 开始练习， 去布置
     */
    interface OnViewItemClickListener{
        /**
         * Every callback receives the book looked up at click time and the adapter position it was
         * found at.
         */
        fun onCoverItemClick(info: Book, position: Int)
        fun onDownLoadItemClick(info: Book, position: Int)
        fun onStudentPracticeItemClick(info: Book, position: Int)
        fun onTeacherArrangeItemClick(info: Book, position: Int)
        fun onUpdateItemClick(info: Book, position: Int)
    }

}
