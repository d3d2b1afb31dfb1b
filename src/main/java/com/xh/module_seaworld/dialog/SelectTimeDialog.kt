/*
 * Shows a modal dialog where the user picks a start and an end time of day with one shared pair of
 * hour and minute wheels, then passes the pair to a callback. The builder setters put times into
 * the dialog's bundle, and initData copies them into the fields. Tapping a tab recolors both tabs
 * and rebinds the wheels to that tab's time. Each wheel change writes back into startTime or
 * endTime. Confirm requires an end time strictly after the start before it calls back and closes.
 */
package com.xh.module_seaworld.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.xh.module_base.base.BaseSimpleDialogFragment
import com.xh.module_base.dialog.BaseAlertDialog
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.util.TimeUtil
import com.xh.module_seaworld.R
import com.xh.xhcore.common.util.DensityUtil
import org.joda.time.LocalTime
import java.util.Locale

class SelectTimeDialog: BaseAlertDialog() {

    private var callBack: CallBack? = null
    private var hourNp: WheelView? = null
    private var minuteNp: WheelView? = null
    private var startTv: TextView? = null
    private var endTv: TextView? = null

    private var startLine: View? = null
    private var endLine: View? = null
    /**
     * Default used when no start time was bundled.
     */
    private var startTime: LocalTime = LocalTime.parse("11:30")
    /**
     * Stays null until it is bundled or the end tab is first opened; confirm refuses while it is
     * null.
     */
    private var endTime: LocalTime? = null
    /**
     * Both tabs share these adapters, so the wheels only get new listeners and positions when
     * switching.
     */
    private val hourAdapter by lazy {
        ArrayWheelAdapter(getRangeData(24))
    }
    private val minuteAdapter by lazy {
        ArrayWheelAdapter(getRangeData(60))
    }

    /**
     * Goes through the bundle so initData can apply it; returns the dialog for chaining.
     */
    fun setStartTime(startTime: LocalTime) = this.apply {
        getBundle().putSerializable("startTime", startTime)
    }

    fun setEndTime(endTime: LocalTime) = this.apply {
        getBundle().putSerializable("endTime", endTime)
    }

    fun setCallBack(callBack: CallBack) = this.apply { this.callBack = callBack }


    override fun getContentViewId(): Int = R.layout.sw_dialog_select_time

    override fun initData(bundle: Bundle) {
        super.initData(bundle)
        (bundle.getSerializable("startTime") as? LocalTime)?.let { startTime = it }
        (bundle.getSerializable("endTime") as? LocalTime)?.let { endTime = it }
    }

    /**
     * Back presses and outside touches cannot dismiss the dialog; it closes only through its
     * buttons.
     */
    override fun initConfiguration(configuration: BaseSimpleDialogFragment.Configuration?) {
        configuration?.apply {
            isCancelable = false
            isCanceledOnTouchOutside = false
        }
    }

    /**
     * Ignores the argument and always shows the fixed title.
     */
    override fun setTitleText(title: String?) = super.setTitleText("设置开放的时间段")

    override fun setCancelText(cancel: String?) = super.setCancelText("取消")

    override fun init() {
        hourNp = findView(R.id.hourNp)
        minuteNp = findView(R.id.minuteNp)
        startTv = findView(R.id.startTv)
        endTv = findView(R.id.endTv)
        startLine = findView(R.id.startLine)
        endLine = findView(R.id.endLine)
        hourNp!!.initWheelView()
        minuteNp!!.initWheelView()
        endTime?.let { endTv?.text = TimeUtil.getShowLocalTime(it) }
        // The start tab is bound first, so the wheels open on startTime.
        initStartTime()
        addAntiShakeOnClickListener(R.id.startTab, R.id.endTab)
    }


    private fun initStartTime() {
        startTv?.text = TimeUtil.getShowLocalTime(startTime)
        initTime(startTime) {
            startTime = it
            startTv?.text = TimeUtil.getShowLocalTime(it)
        }
    }

    /**
     * Does nothing while endTime is null, which is why changeTab fills it first.
     */
    private fun initEntTime() = endTime?.let {time ->
        endTv?.text = TimeUtil.getShowLocalTime(time)
        initTime(time) {
            endTime = it
            endTv?.text = TimeUtil.getShowLocalTime(it)
        }
    }

    /**
     * Replacing the listeners means only the active tab's field changes. Each listener joins its
     * new index with the other wheel's current item: moving the hour wheel to 14 while the minutes
     * show 30 gives 14:30.
     */
    private fun initTime(time: LocalTime, action: (LocalTime) -> Unit) = hourNp?.let { hourNp ->
        minuteNp?.let { minuteNp ->
            hourNp.adapter = hourAdapter
            hourNp.setOnItemSelectedListener {
                action(LocalTime(it, minuteNp.currentItem))
            }
            hourNp.currentItem = time.hourOfDay
            minuteNp.adapter = minuteAdapter
            minuteNp.setOnItemSelectedListener {
                action(LocalTime(hourNp.currentItem, it))
            }
            minuteNp.currentItem = time.minuteOfHour
        }
    }

    override fun onAntiShakeClickAdapter(view: View, viewId: Int) {
        super.onAntiShakeClickAdapter(view, viewId)
        if (viewId == R.id.startTab) {
            changeTab(true)
        } else if (viewId == R.id.endTab) {
            changeTab(false)
        }
    }

    override fun onConfirmViewClick(confirmTv: TextView?) {
        val endTime = endTime
        if (endTime == null) {
            MessageHelper.showToast("未选择结束时间")
            return
        }
        // Equal times fail, and so does any range crossing midnight, such as 22:00 to 01:00.
        if (startTime.isEqual(endTime) || startTime.isAfter(endTime)) {
            MessageHelper.showToast("结束时间不能早于或者等于开始时间")
            return
        }
        callBack?.onConfirm(startTime, endTime)
        super.onConfirmViewClick(confirmTv)
    }

    private fun changeTab(startTab: Boolean) {
        updateTabView(startTab,startTv!!,startLine!!)
        updateTabView(!startTab,endTv!!,endLine!!)
        if (startTab) {
            initStartTime()
        } else {
            if (endTime == null) {
                // Defaults to one hour after the start. LocalTime wraps, so a start of 23:30 gives
                // 00:30, which confirm then rejects.
                endTime = startTime.plusHours(1)
            }
            initEntTime()
        }
    }

    /**
     * The selected tab gets the brand color for its text and underline; the other tab gets muted
     * colors.
     */
    private fun updateTabView(select: Boolean,timeTv:TextView,line: View) {
        val textColor = if (select) R.color.ui_color_brand1 else R.color.ui_color_text4
        timeTv.setTextColor(resources.getColor(textColor))
        val lineColor = if (select) R.color.ui_color_brand1 else R.color.ui_color_divide2
        line.setBackgroundResource(lineColor)
    }

    private fun WheelView.initWheelView() {
        setItemsVisibleCount(3)
        setTextSize(24f)
        setTextColorCenter(resources.getColor(R.color.ui_color_text1))//选中的文字颜色
        setTextColorOut(resources.getColor(R.color.ui_color_text3))//普通文字颜色
        setDividerColor(resources.getColor(R.color.color_0F080B1A))//分割线颜色的设置
        setDividerWidth(DensityUtil.dp2px(1.0f))//设置分割线的宽度
        setLineSpacingMultiplier(2.6f)
        // With no cycling, the hour wheel stops at 00 and 23.
        isCyclic = false
        setAlphaGradient(true)
    }


    /**
     * For a size of 24 this gives "00" through "23", so a wheel index equals its numeric value.
     */
    private fun getRangeData(size: Int) =  (0 until size).map { formatTime(it) }

    private fun formatTime(time: Int) = String.format(Locale.getDefault(),"%02d", time)

    /**
     * Called only after confirm's checks pass.
     */
    interface CallBack {
        fun onConfirm(startTime: LocalTime, endTime: LocalTime)
    }
}
