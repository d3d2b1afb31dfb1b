/*
 * Screen that loads a book's catalog menu from the id and name passed in the launching intent,
 * lets the user switch single items or all items, and controls when it may be left. A single
 * toggle goes adapter, updateStatus, presenter.changeItemSw, then changeItemSwResult. The
 * all-switch goes tipLsb, presenter.changeAllSw, with startChangeAllSw blocking item taps until
 * changeAllSwResult restores them. Back navigation is gated by presenter.canNext, while exit
 * closes the screen directly.
 */
package com.xh.module_seaworld.mvp.ui

import android.app.Activity
import android.content.Intent

import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.adapter.SeaCatalogManageNewAdapter
import com.xh.module_seaworld.common.bean.SeaCatalogMenu
import com.xh.module_seaworld.mvp.contract.SeaCatalogManageContract
import com.xh.module_seaworld.mvp.presenter.SeaCatalogManagePresenter
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.commonui.help.SwLoadingHelper
import com.xh.tingsd.commonui.help.ViewHelper
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton

import kotlinx.android.synthetic.main.sw_act_catalog_manage.*

class SeaCatalogManageAct : BaseTitleActivity<SeaCatalogManageContract.View, SeaCatalogManagePresenter>(),
        SeaCatalogManageContract.View, SeaCatalogManageNewAdapter.CallBack {

    companion object {
        private const val EXT_BOOK_ID = "ext_book_id"
        private const val EXT_BOOK_NAME = "ext_book_name"

        /**
         * The extra keys must match the ones read in initView, or the presenter gets null id and
         * name.
         */
        fun open(activity: Activity, bookId: String, bookName: String) {
            activity.startActivity(Intent(activity, SeaCatalogManageAct::class.java).apply {
                putExtra(EXT_BOOK_ID, bookId)
                putExtra(EXT_BOOK_NAME, bookName)
            })
        }
    }

    private val adapter by lazy { SeaCatalogManageNewAdapter(this) }

    override fun initPresenter(): SeaCatalogManagePresenter {
        return SeaCatalogManagePresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.sw_act_catalog_manage
    }

    override fun initView() {
        super.initView()
        initRcv()
        // Either extra may be null if the intent lacks it; both are handed to the presenter
        // unchanged.
        presenter?.loadData(intent?.getStringExtra(EXT_BOOK_ID), intent?.getStringExtra(EXT_BOOK_NAME))
    }

    private fun initRcv() {
        ViewHelper.initRv(this, rcv)
        rcv.adapter = adapter

    }

    override fun updateStatus(item: SeaCatalogMenu, position: Int) {
        presenter?.changeItemSw(item, position)
    }

    override fun initDataSuccess(bookName: String) {
        setTitle(bookName)
    }

    override fun loadSuccess(data: ArrayList<SeaCatalogMenu>) {
        adapter.setNewData(data)
        data.isEmpty()
        // Posted so the first group is expanded only after the RecyclerView has taken the new
        // data.
        rcv.post { adapter.expand(0) }
    }

    override fun loadTipSuccess(msg: String, isAll: Boolean) {
        tipTv.setText(msg)
        tipLsb.show()
        tipLsb.setValue(SwLoadingHelper.toValue(isAll))
        // Replaced on every call, so only the latest listener drives changeAllSw when the user
        // flips the switch.
        tipLsb.onCheckedChangeListener = object : LoadingSwitchButton.OnCheckedChangeAdapterListener() {
            override fun loading(view: LoadingSwitchButton, fromChecked: Boolean, nextChecked: Boolean) {
                presenter?.changeAllSw(nextChecked)
            }
        }
    }

    override fun changeItemSwResult(success: Boolean, item: SeaCatalogMenu, position: Int) {
        // Only a false return from setResult redraws the row; a true return leaves it as already
        // drawn.
        if (!item.setResult(success)) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun startChangeAllSw() {
        // Blocks taps on rows while the bulk change is pending; the full refresh redraws every row
        // in that state.
        adapter.canClickable = false
        adapter.notifyDataSetChanged()
    }

    override fun changeAllSwResult(success: Boolean) {
        adapter.canClickable = true
        if (success) {
            // Success advances the switch to its next value, failure restores the previous one.
            tipLsb.autoNextValue(true)
        } else {
            tipLsb.autoRestValue(true)
        }
        // Posted so rows refresh after the switch update and with clicks enabled again.
        rcv.post { adapter.notifyDataSetChanged() }
    }

    // Routed through onBackPressed so the title back button obeys the same canNext gate.
    override fun onBackView() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // leaving is only allowed once the presenter says so
        if (presenter?.canNext() != true) {
            // A null presenter also blocks leaving, since null is not equal to true.
            return
        }
        super.onBackPressed()
    }

    override fun exit(msg: String?) {
        // Finishes directly without the canNext check, toasting only a non-null message.
        msg?.toast()
        finish()
    }
}
