/*
 * Shows a fixed-size popup with a province/city/area wheel and loads the province data when the
 * content view is created. The data, together with the previously chosen info, is passed to the
 * wheel. The wheel reports each change through onAreaChange, which stores the three values and
 * forwards them to the listener. On dismiss, the last stored values go to onPopDismiss. The
 * chained setters only store values that the lifecycle hooks read later, so they must be called
 * before those hooks run.
 */
package com.xh.tingsd.tings.dialog

import android.content.Context
import android.view.View

import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.commonui.help.ViewHelper
import com.xh.tingsd.resourcebasic.help.ProvincesHelper
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.ui.widget.WheelAreaPickerView
import com.xh.xhcore.common.util.DensityUtil

import io.reactivex.android.schedulers.AndroidSchedulers

//地区选择

class AreaSelectedPop(mContext: Context) : BasePopupWindow(mContext, R.layout.ui_dialog_area_selected),
        WheelAreaPickerView.OnAreaChangeListener {

    private var wheelView: WheelAreaPickerView? = null

    private var arrowView: View? = null

    /**
     * Holds the last selection reported by the wheel. All three stay null until the first
     * onAreaChange, so a dismiss before any change reports nulls.
     */
    private var currentProvince: ProvincesItem? = null
    private var currentCity: ProvincesItem? = null
    private var currentArea: ProvincesItem? = null
    private var info: AreaTermSectionInfo? = null

    private var listener: OnItemSelectedListener? = null

    fun setArrowView(arrowView: View?): AreaSelectedPop {
        this.arrowView = arrowView
        return this
    }

    fun setCallBack(callBack: OnItemSelectedListener?): AreaSelectedPop {
        this.listener = callBack
        return this
    }

    /**
     * Only stored here. It reaches the wheel's init once the province data arrives, so it must be
     * set before the view is created to have any effect.
     */
    fun setLastSelectedInfo(info: AreaTermSectionInfo?): AreaSelectedPop {
        this.info = info
        return this
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        setWidth(DensityUtil.dp2px(454f))
        setHeight(DensityUtil.dp2px(214f))

        // The arrow view, if present, is updated with true here and with false again in
        // onPopupWindowDismiss.
        arrowView?.run {
            ViewHelper.updateSwOpen(this, true, true)
        }

    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        arrowView?.run {
            ViewHelper.updateSwOpen(this, false, true)
        }
        listener?.run { onPopDismiss(currentProvince, currentCity, currentArea) }
    }

    override fun onPopupWindowViewCreated(contentView: View?) {
        super.onPopupWindowViewCreated(contentView)
        wheelView = contentView?.findViewById(R.id.wheel_area_view)
        startLoadProvinceData()
    }

    override fun onAreaChange(province: ProvincesItem?, city: ProvincesItem?, area: ProvincesItem?) {
        currentProvince = province
        currentCity = city
        currentArea = area
        listener?.run { onItemSelected(province, city, area) }
    }

    /**
     * Results are observed on the main thread because doOnSuccess initialises the wheel view. A
     * failure shows a toast with the error message, and the empty subscribe callbacks leave all
     * handling to the doOn operators.
     */
    private fun startLoadProvinceData() {
        ProvincesHelper
                .load()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { data -> wheelView?.run { init(data, info, this@AreaSelectedPop) } }
                .doOnError { t -> toast("请求失败:" + t.message) }
                .subscribe({ }, { })
    }

    interface OnItemSelectedListener {

        fun onItemSelected(province: ProvincesItem?, city: ProvincesItem?, area: ProvincesItem?);

        fun onPopDismiss(province: ProvincesItem?, city: ProvincesItem?, area: ProvincesItem?)
    }

}
