/*
 * Screen for picking a daily open-time range and a set of week items, then submitting them through
 * the presenter, which holds the working values in param.openTime. Input flows one way: item
 * toggles in the adapter reach presenter.changeWeek, and range picks in SelectTimeDialog reach
 * presenter.changeTime. The presenter answers through changeView and changeCanPush, which set the
 * label text and whether confirm is enabled. Confirm disables its button until confirmEnd turns it
 * back on; on success the result is posted as a ControllerTimeEvent and the screen closes.
 */
package com.xh.module_seaworld.mvp.ui

import android.content.Context
import android.graphics.Color
import android.view.View

import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.helper.EventBusHelper
import com.xh.module_base.util.AppUtils
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.adapter.AMTimeItemAdapter
import com.xh.module_seaworld.common.bean.AMTimeItemBean
import com.xh.module_seaworld.common.event.ControllerTimeEvent
import com.xh.module_seaworld.dialog.SelectTimeDialog
import com.xh.module_seaworld.mvp.contract.AuthorityManagementTimeContract
import com.xh.module_seaworld.mvp.presenter.AuthorityManagementTimePresenter
import com.xh.module_seaworld.net.dto.OpenTimeDto
import com.xh.tingsd.commonui.help.ViewHelper

import kotlinx.android.synthetic.main.sw_activity_authority_managment_time.*

import org.joda.time.LocalTime

class AuthorityManagementTimeAct : BaseTitleActivity<AuthorityManagementTimeContract.View, AuthorityManagementTimePresenter>(), AuthorityManagementTimeContract.View, AMTimeItemAdapter.CheckedChangeListener {

    companion object {
        @JvmStatic
        fun openPage(context: Context) {
            val intent = AppUtils.createNavigateIntent(context, AuthorityManagementTimeAct::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use in initRCV, where this activity also becomes its checked-change
     * listener, so every toggle lands in onChange.
     */
    val adapter by lazy { AMTimeItemAdapter() }

    override fun initPresenter(): AuthorityManagementTimePresenter {
        return AuthorityManagementTimePresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.sw_activity_authority_managment_time
    }

    override fun initView() {
        super.initView()
        initRCV()
    }

    override fun addListener() {
        super.addListener()
        addClickListener(confirmTv)
        addClickListener(selectTimeTv, rightTv)
    }

    override fun onViewClick(v: View, viewId: Int) {
        super.onViewClick(v, viewId)
        when (viewId) {
            R.id.confirmTv -> presenter?.let {
                // Disabled before the request so repeated taps cannot send duplicate confirms;
                // confirmEnd enables it again.
                v.isEnabled = false
                it.confirm()
            }
            R.id.selectTimeTv, R.id.rightTv -> showSelectTimeDialog()
        }
    }

    private fun initRCV() {
        ViewHelper.initRv(this, rcv)
        rcv.adapter = adapter
        adapter.checkedChangeListener = this
    }

    private fun showSelectTimeDialog() {
        val f = SelectTimeDialog()
        // Only positive stored values preset the dialog, so a zero start or end leaves the
        // dialog's own default; each value is read by Joda as a millisecond instant.
        presenter!!.param.openTime.startTime.takeIf { it > 0 }?.let {
            f.setStartTime(LocalTime(it))
        }
        presenter!!.param.openTime.endTime.takeIf { it > 0 }?.let {
            f.setEndTime(LocalTime(it))
        }
        f.setCallBack(object : SelectTimeDialog.CallBack {
            override fun onConfirm(startTime: LocalTime, endTime: LocalTime) {
                presenter?.changeTime(startTime, endTime)
            }
        })
        f.show(supportFragmentManager)
    }

    override fun onChange(data: List<AMTimeItemBean>) {
        presenter?.changeWeek(data)
    }

    override fun changeView(show: String) {
        selectTimeTv.text = show
        // ARGB colour string whose first byte, E6, is the alpha, applied each time a range text is
        // shown.
        selectTimeTv.setTextColor(Color.parseColor("#E6080B1A"))
    }

    override fun changeCanPush(canPush: Boolean) {
        confirmTv.isEnabled = canPush
    }

    override fun confirmSuccess(result: OpenTimeDto) {
        EventBusHelper.post(ControllerTimeEvent(0, result))
        finish()
    }

    override fun confirmEnd() {
        confirmTv.isEnabled = true
    }
}
