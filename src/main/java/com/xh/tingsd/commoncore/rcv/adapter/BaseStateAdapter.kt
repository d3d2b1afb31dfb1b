/*
 * Extends BaseQuickAdapter so its overridden data calls first report the change to an
 * RcvStateAdapter, whose methods are delegated to a new DefStateAdapter. The init block binds that
 * delegate to this adapter with the constructor's type. After that, setNewData reports the
 * incoming size, each addData overload reports how many items it adds, and remove reports when at
 * most one item is left. Every report runs before the base class changes the list.
 */
package com.xh.tingsd.commoncore.rcv.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.commonui.rcv.adapter.DefStateAdapter
import com.xh.tingsd.commonui.rcv.adapter.RcvStateAdapter

abstract class BaseStateAdapter<T, K : BaseViewHolder> @JvmOverloads constructor(
    layoutResId: Int, data: List<T>?=null, type:Int=0
) : BaseQuickAdapter<T, K>(layoutResId, data),RcvStateAdapter<T, K> by DefStateAdapter(){

    init {
        // Runs after the BaseQuickAdapter constructor, so the delegate is bound before any later
        // data call reaches a check method.
        bindAdapter(this,type)
    }

    override fun setNewData(data: MutableList<T>?) {
        // A null list is reported as size 0, the same as an empty one.
        checkNewData(data?.size ?: 0)
        super.setNewData(data)
    }

    override fun addData(data: T) {
        checkAddData(1)
        super.addData(data)
    }

    override fun addData(newData: Collection<T>) {
        // Reports the collection's size, for example 3 for three items, even when it is 0.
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
