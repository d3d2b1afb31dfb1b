/*
 * Shows a fixed list of the seven weekdays, each with a switch, and reports which days are
 * selected. convert writes each toggle back into the item's select flag. callChange then hands the
 * listener every selected day in list order.
 */
package com.xh.module_seaworld.common.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.kyleduo.switchbutton.SwitchButton
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.bean.AMTimeItemBean

class AMTimeItemAdapter : BaseQuickAdapter<AMTimeItemBean, BaseViewHolder>(R.layout.sw_act_am_time_item) {
    /**
     * Ids 1 to 7 run from Monday to Sunday, and every day starts unselected.
     */
    init {
        val dataList = arrayListOf<AMTimeItemBean>()
        dataList.add(AMTimeItemBean(1, "周一", false))
        dataList.add(AMTimeItemBean(2, "周二", false))
        dataList.add(AMTimeItemBean(3, "周三", false))
        dataList.add(AMTimeItemBean(4, "周四", false))
        dataList.add(AMTimeItemBean(5, "周五", false))
        dataList.add(AMTimeItemBean(6, "周六", false))
        dataList.add(AMTimeItemBean(7, "周日", false))
        setNewData(dataList)


    }

    override fun convert(helper: BaseViewHolder, item: AMTimeItemBean) {
        helper.setText(R.id.name_Tv,item.name)
        val sb = helper.getView<SwitchButton>(R.id.checkable_sw)
        // The previous listener is cleared and the state is set before the listener is attached,
        // so binding a recycled row does not fire the previous row's listener with this item's value.
        sb.setOnCheckedChangeListener(null)
        sb.isChecked=item.select
        sb.setOnCheckedChangeListener { buttonView, isChecked ->
            item.select=isChecked
            callChange()
        }
    }

    /**
     * All rows are scanned instead of tracking single changes, so the list passed on is always the
     * full current selection. For example, turning on Wednesday and then Monday yields Monday,
     * Wednesday. Nothing happens while no listener is set.
     */
    fun callChange() {
        checkedChangeListener?.let {
          val data=data
            val result= arrayListOf<AMTimeItemBean>()
            data.forEach {
                if (it.select)result.add(it)
            }
            it.onChange(result)
        }
    }

    interface CheckedChangeListener {
        fun onChange(data: List<AMTimeItemBean>)
    }

    var checkedChangeListener: CheckedChangeListener? = null
}
