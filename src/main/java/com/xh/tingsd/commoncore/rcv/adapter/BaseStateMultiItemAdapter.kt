/*
 * Applies the same state reporting to BaseMultiItemQuickAdapter, whose items are MultiItemEntity
 * values. This adapter takes no single layout id. Construction binds the delegated DefStateAdapter
 * with the given type. Each overridden setNewData, addData and remove then calls the matching
 * check method before handing the change to the base class.
 */
package com.xh.tingsd.commoncore.rcv.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.tingsd.commonui.rcv.adapter.DefStateAdapter
import com.xh.tingsd.commonui.rcv.adapter.RcvStateAdapter

abstract class BaseStateMultiItemAdapter<T: MultiItemEntity,K : BaseViewHolder> @JvmOverloads constructor(data: List<T>?=null,type:Int=0):
    BaseMultiItemQuickAdapter<T, K>(data),RcvStateAdapter<T, K> by DefStateAdapter() {

    init {
        bindAdapter(this,type)
    }

    override fun setNewData(data: MutableList<T>?) {
        // A null list counts as 0 items.
        checkNewData(data?.size ?: 0)
        super.setNewData(data)
    }

    override fun addData(data: T) {
        checkAddData(1)
        super.addData(data)
    }

    override fun addData(newData: Collection<T>) {
        // Reports the count before insertion, while the data list still shows the old size.
        checkAddData(newData.size)
        super.addData(newData)
    }

    override fun addData(position: Int, data: T) {
        checkAddData(1)
        super.addData(position, data)
    }

    override fun addData(position: Int, newData: Collection<T>) {
        checkAddData(newData.size)
        super.addData(position, newData)
    }


    override fun remove(position: Int) {
        // removing the last remaining item changes the list state
        if (data.size <= 1) {
            checkRemoveData()
        }
        super.remove(position)
    }

}
