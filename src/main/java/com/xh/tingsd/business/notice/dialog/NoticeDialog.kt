/*
 * Shows notices as swipeable pages in a dialog that does not close on an outside touch. setData
 * puts the list into the dialog's bundle, initData reads it back, and initView binds it to the
 * pager and records an open time.
 */
package com.xh.tingsd.business.notice.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.xh.tingsd.business.notice.R
import com.xh.tingsd.business.notice.adpater.NoticeAdapter
import com.xh.tingsd.business.notice.help.NoticeHelper
import com.xh.tingsd.business.notice.net.dto.NoticeDTO
import com.xh.tingsd.commoncore.base.BaseDialog

import java.util.ArrayList

class NoticeDialog : BaseDialog() {
    private var data: ArrayList<NoticeDTO>? = null
    fun setData(data: ArrayList<NoticeDTO>?): NoticeDialog{
        // The list only reaches the dialog through the bundle under "data", so call this before
        // showing; initData reads the same key.
        bundle.putParcelableArrayList("data", data)
        return this
    }
    override fun initConfiguration(configuration: Configuration?) {
        super.initConfiguration(configuration)
        configuration?.isCanceledOnTouchOutside = false
    }
    override fun getLayoutResId(): Int {
        return R.layout.business_notice_dialog_notice
    }

    override fun init() {
    }

    override fun initData(bundle: Bundle) {
        super.initData(bundle)
        data = bundle.getParcelableArrayList("data")
    }
    override fun initView(view: View) {
        val adapter = NoticeAdapter()
        val pager = this.view!!.findViewById<ViewPager>(R.id.vp)
        pager.adapter = adapter
        adapter.setNewData(data)
        // Only the first notice's openTime is saved, and later auto checks send it as timeVersion.
        // A null or empty list saves nothing.
        data?.getOrNull(0)?.let {
            NoticeHelper.saveLastOpenTime(it.openTime)
        }
        this.view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
