/*
 * A single-choice list popup with a fixed item layout and a width of 154 dp. It switches an
 * optional arrow view to its open state when the popup is created and back to its closed state
 * when the popup is dismissed.
 */
package com.xh.tingsd.tings.pop

import android.content.Context
import android.view.View
import com.xh.tingsd.commonui.help.ViewHelper
import com.xh.tingsd.commonui.popup.SelectPopItem
import com.xh.tingsd.commonui.popup.SelectSimplePopWindow
import com.xh.tingsd.tings.R
import com.xh.xhcore.common.util.DensityUtil

class SimpleSelectMorePop<T : SelectPopItem> : SelectSimplePopWindow<T>  {
    private var arrowView: View? = null

    constructor(context: Context, items: List<T>) : super(context, items) {
        setItemResId_2(R.layout.ui_pop_item_select_simple)
    }

    fun setArrowView(arrowView: View?): SimpleSelectMorePop<T> {
        this.arrowView = arrowView
        return this
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        // The width is set after the parent's creation step, so it replaces any width set there;
        // 154 dp is converted to pixels for the current screen density.
        width = DensityUtil.dp2px(154f)
        arrowView?.let {
            ViewHelper.updateSwOpen(it, true, true)
        }
    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        arrowView?.let {
            ViewHelper.updateSwOpen(it, false, true)
        }
    }
}
