/*
 * Lists excellent-work entries with a user name and a score, each row having a swipe-revealed
 * delete button, and reports row taps and delete taps to a CallBack. convert fills each row,
 * stripes the backgrounds by a one-based index and forces the main content to the width given in
 * the constructor. Child clicks go through onItemChildClick, which filters out fast double clicks.
 * The swipe views report an opened menu through onMenuIsOpen, which stores it in mMenu; a touch on
 * another row closes it. Once cancellation succeeds, cancelExcellentSuccess closes the menu and
 * removes the row.
 */
package com.xh.module.checkhomework.adapter

import android.content.Context
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.R
import com.xh.module_base.base.BaseStateAdapter
import com.xh.module_base.util.OnClickHelper
import com.xh.module_base.widget.SlidingButtonView

class ExcellentTaskAdapter(val context: Context,private val width:Int) :
        BaseStateAdapter<Detail, BaseViewHolder>( context, R.layout.check_homeworkd_item_excellent),
        BaseQuickAdapter.OnItemChildClickListener, SlidingButtonView.IonSlidingButtonListener {

    private var callBack: CallBack? = null

    interface CallBack {
        fun onItem(position: Int, item: Detail)
        fun onCancelExcellent(position: Int, item: Detail)
    }

    /**
     * Setting the callback also installs this adapter as the child click listener; until it is
     * called, no clicks are delivered.
     */
    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
        onItemChildClickListener = this
    }

    fun reset() {
        closeMenu()
    }

    override fun convert(helper: BaseViewHolder, item: Detail?) {
        val res = helper.itemView.context.resources
        item?.let {
            initCancelView(helper, it)
            // For example, the first data row after one header gives 1 - 1 + 1 = 1, which is odd
            // and so white; the second row gets the tinted colour.
            val index = helper.layoutPosition - headerLayoutCount + 1
            helper.setBackgroundColor(R.id.main_ll, if (index % 2 == 1) res.getColor(R.color.white) else res.getColor(R.color.color_05080B1A))
            helper.setText(R.id.index_tv, index.toString())
            helper.setText(R.id.user_name_tv, item.userName)
            // A null score is shown as "0.0".
            helper.setText(R.id.score_tv, (item.score?:0.0f).toString())
            // Registers both child views, so onItemChildClick receives taps on the row body and on
            // the delete button.
            helper.addOnClickListener(R.id.tv_delete)
                    .addOnClickListener(R.id.main_ll)
        }
    }

    private fun initCancelView(helper: BaseViewHolder, item: Detail) {
        // The listener and options are set again on every bind because holders are recycled.
        helper.getView<SlidingButtonView>(R.id.sbv).apply {
            setSlidingButtonListener(this@ExcellentTaskAdapter)
            setCanLeft(true)
            setOpenTranslationX(false)
        }
        helper.getView<View>(R.id.main_ll).apply {
            val layoutParam = layoutParams
            val maxWidth = this@ExcellentTaskAdapter.width
            // The layout params are reassigned only when the width differs, which avoids a
            // needless layout request on each bind.
            if (layoutParam.width!=maxWidth) {
                layoutParam.width = maxWidth
                layoutParams = layoutParam
            }
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id = view?.id ?: 0
        // If the item at the clicked position is missing or is not a Detail, the click is ignored.
        val item = adapter?.getItem(position) as? Detail
        if (id != 0 && null != item)
            if (!OnClickHelper.isFastDoubleClick()) {
                when (id) {
                    R.id.main_ll ->
                        callBack?.onItem(position, item)
                    R.id.tv_delete ->
                        callBack?.onCancelExcellent(position, item)
                }
            }
    }

    fun cancelExcellentSuccess(position: Int) {
        closeMenu()
        // getItem returns null for an out-of-range position, so a stale position removes nothing.
        getItem(position)?.let {
            remove(position)
        }
    }


    //*********************************** 滑动窗口代码 **********************************************************************
    override fun onMenuIsOpen(view: View) {
        mMenu = view as? SlidingButtonView
    }

    override fun onDownOrMove(slidingButtonView: SlidingButtonView?) {
        // A touch on a different row closes the open menu; a touch on the same row leaves it open.
        if (menuIsOpen() && mMenu !== slidingButtonView) {
            closeMenu()
        }
    }

    /**
     * The currently open menu, if any; only one is tracked at a time.
     */
    private var mMenu: SlidingButtonView? = null
    private fun menuIsOpen() = null != mMenu

    private fun closeMenu() {
        mMenu?.let {
            it.closeMenu()
            mMenu = null
        }
    }
}
