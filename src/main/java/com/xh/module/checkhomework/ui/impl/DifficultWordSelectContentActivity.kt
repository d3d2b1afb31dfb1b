/*
 * Lets the user choose difficult words and returns the chosen ones as an event-bus post. The
 * caller's full list and current selection go in through the Intent and are handed to the
 * presenter in initView. initDataSuccess then builds the adapter and shows the confirm button.
 * Confirm sends the adapter's selectDataOrder only when something is selected, then finishes.
 */
package com.xh.module.checkhomework.ui.impl

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.adapter.DifficultWordSelectContentAdapter
import com.xh.module.checkhomework.contract.difficult.DifficultWordSelectContentContract
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.presenter.difficult.DifficultWordSelectContentPresenter
import com.xh.module_base.base.BaseTitleActivity
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.commoncore.help.EventBusHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import kotlinx.android.synthetic.main.check_homework_activity_difficult_word_assign_select_content.*

class DifficultWordSelectContentActivity : BaseTitleActivity<DifficultWordSelectContentContract.View, DifficultWordSelectContentPresenter>(),
    DifficultWordSelectContentContract.View {

    // Null until initDataSuccess has built it, so onConfirm is a no-op before the data arrives.
    var adapter: DifficultWordSelectContentAdapter? = null


    companion object {
        fun openPage(
            context: Context,
            data: List<DifficultWordOutputDTO>,
            select: List<DifficultWordOutputDTO>
        ) {
            val intent = Intent(context, DifficultWordSelectContentActivity::class.java)
            // The keys "data" and "select" must match whatever later reads these lists back out of
            // the Intent.
            DataPorterHelper.saveToIntent("data", data, intent)
            DataPorterHelper.saveToIntent("select", select, intent)
            context.startActivity(intent)
        }
    }


    override fun initPresenter(): DifficultWordSelectContentPresenter {
        return DifficultWordSelectContentPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.check_homework_activity_difficult_word_assign_select_content
    }

    override fun initView() {
        super.initView()
        // Falls back to a fresh Intent when none is present. An error from init only produces a
        // toast and does not close the page.
        val errMsg = presenter.init(intent ?: Intent())
        if (!errMsg.isNullOrEmpty()) {
            MessageHelper.showToast(errMsg)
        }


    }

    override fun addListener() {
        super.addListener()
        addClickListener(
            R.id.tv_header_confirm
        )
    }

    override fun onViewClick(v: View?) {
        super.onViewClick(v)
        when (v?.id) {
            R.id.tv_header_confirm -> onConfirm(v)
            else -> {}
        }
    }


    override fun initDataSuccess(
        data: List<DifficultWordOutputDTO>,
        select: List<DifficultWordOutputDTO>
    ) {
        rcv.layoutManager = LinearLayoutManager(this)
        adapter = DifficultWordSelectContentAdapter(data, select)
        rcv.adapter = adapter
        // Confirm stays hidden until this point, when there is a selection to read.
        findViewById<View>(R.id.tv_header_confirm).visibility = View.VISIBLE
    }

    private fun onConfirm(v: View) {
        // Hidden during the check and restored at the end in every case, including after finish()
        // has been called.
        v.visibility = View.GONE
        adapter?.let {
            val list = it.selectDataOrder


            if (list.isNotEmpty()) {
                // The list object is the event payload. An empty selection instead triggers a
                // toast and keeps the page open.
                EventBusHelper.post(list)
                finish()
            } else {
                MessageHelper.showToast("所选内容不能为空")
            }
        }


        v.visibility = View.VISIBLE
    }
}
