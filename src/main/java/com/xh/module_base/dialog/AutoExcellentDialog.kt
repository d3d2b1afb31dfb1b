/*
 * Shows a two-tab scoring dialog whose start tab comes from the "position" argument, written by
 * newInstance and read in initData. The tabs page through a view pager whose swiping is turned
 * off. On OK, the value from the adapter's current fragment goes to listener along with the
 * selected tab index, and the dialog closes. If that value is null, the dialog stays open. Cancel
 * only dismisses.
 */
package com.xh.module_base.dialog

import android.os.Bundle
import android.view.View
import com.xh.module_base.R
import com.xh.module_base.adapter.AutoExcellentPagerAdapter
import com.xh.tingsd.commoncore.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_auto_excellent.*

class AutoExcellentDialog : BaseDialog() {

    companion object {
        /**
         * Stores the start tab in arguments under "position", the key initData reads back.
         */
        fun newInstance(position: Int): AutoExcellentDialog {
            return AutoExcellentDialog()
                    .apply {
                        arguments = Bundle()
                                .apply { putInt("position", position) }
                    }
        }
    }

    interface OnAutoExcellentViewItemClickListener {
        fun onAutoExcellentOkItemClick(position: Int, score: Int)
    }

    var listener: OnAutoExcellentViewItemClickListener? = null
    private var position = 0
    // Tab titles; their order gives the tab indices 0 and 1 passed to the listener.
    private val array by lazy { arrayOf("固定分数", "增幅分") }
    private val adapter by lazy { AutoExcellentPagerAdapter(childFragmentManager, array) }

    override fun initData(bundle: Bundle) {
        position = bundle.getInt("position", 0)
    }

    // Sets a 480dp width and disables back-press and outside-touch cancelling, so the buttons
    // close the dialog.
    override fun initConfiguration(configuration: Configuration?) {
        super.initConfiguration(configuration)
        configuration?.run {
            setWidthDp(480)
            canceledOnTouchOutside = false
            cancelable = false
        }
    }

    override fun initView(dialogView: View) {
        initTabLayout()
        initListener()
    }

    override fun init() {

    }

    override fun getLayoutResId(): Int = R.layout.dialog_auto_excellent

    private fun initTabLayout() {
        // With swiping off, pages change only through the tab layout.
        view_pager.setPagingEnabled(false)
        view_pager.adapter = adapter
        tab_layout.setViewPager(view_pager, array)
        // Applied after the pager is bound; a position of 1 opens the second title.
        tab_layout.currentTab = position
    }

    private fun initListener() {
        tv_dialog_cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tv_dialog_ok.setOnClickListener {
            onOkItemClick()
        }
    }

    private fun onOkItemClick() {
        val inputValue = adapter.getCurrentFragment()
                ?.getInputValue()
        val tabPosition = tab_layout.currentTab
        // A null score skips the listener and keeps the dialog open; dismissal follows the
        // callback.
        inputValue?.let { score ->
            listener?.onAutoExcellentOkItemClick(tabPosition, score)
            dismissAllowingStateLoss()
        }
    }

}
