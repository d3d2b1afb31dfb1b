/*
 * Tracks whether a BaseQuickAdapter list is empty, paging normally or exhausted, and applies that
 * state to the list. It toggles the adapter's empty view, adds or removes a footer view marking
 * the end, enables or disables load-more on a bound SmartRefreshLayout, and tells one listener.
 * Callers bind the adapter first, which also runs the global initializer, then report each page
 * through checkNewData, checkAddData or checkRemoveData. These feed checkedState, which picks a
 * state from the counts and the page size, and then setState, which records the previous state and
 * runs handle.
 */
package com.xh.tingsd.commonui.rcv.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.tingsd.commonui.rcv.adapter.RcvStateAdapter.AdapterState
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class DefStateAdapter<T, K : BaseViewHolder> : RcvStateAdapter<T, K> {
    private var adapter: BaseQuickAdapter<T, K>? = null
    private var noMoreView: View? = null

    /**
     * 分页使用的数量
     */
    private var _pageCount = 10

    /**
     * 状态变化监听器
     */
    var mStateChangeListener: RcvStateAdapter.StateChangeListener? = null

    /**
     * 是否开启无更多状态 默认开启
     */
    var enableNoMore = true

    /**
     * Both start at INIT; oldState holds the state from before the latest setState and is passed
     * to the listener as its old value.
     */
    private var oldState = RcvStateAdapter.State.INIT
    private var state = RcvStateAdapter.State.INIT

    /**
     * May stay null, in which case handle skips the load-more toggle.
     */
    var mSmartRefreshLayout: SmartRefreshLayout? = null

    override fun bindAdapter(adapter: BaseQuickAdapter<T, K>) {
        bindAdapter(adapter, RcvStateAdapter.DEFAULT_TYPE)
    }

    /**
     * @param adapter 绑定adapter
     * @param type 决定了使用哪个被默认的无内容布局
     */
    override fun bindAdapter(adapter: BaseQuickAdapter<T, K>, type: Int) {
        // The adapter is stored before the initializer runs, so calls the initializer makes back
        // into bindEmptyView reach this adapter; with no global initializer set, nothing else
        // happens.
        this.adapter = adapter
        RcvStateAdapter.mInitializer?.initialize(this, type)
    }

    override fun bindEmptyView(view: View) {
        adapter?.apply {
            setEmptyView(view)
            // The empty view is attached but switched off, so it stays hidden until handle turns
            // it on for EMPTY.
            isUseEmpty(false)
        }
    }

    /**
     * 绑定无更多布局
     */
    override fun bindNoMoreView(view: View) {
        noMoreView = view
    }


    /**
     * Short form that always notifies the listener.
     */
    fun checkedState(dataCount: Int, addDataCount: Int, needUpdate: Boolean) {
        checkedState(dataCount, addDataCount, needUpdate, true)
    }

    /**
     * @param dataCount： 总数量
     * @param addDataCount 新增的列表数据
     * @param needUpdate 是否需要更新列表
     * @param needNotifyListener 是否需要通知状态监听器
     *
     * 计算及更新当前Adapter状态
     */
    fun checkedState(
        dataCount: Int,
        addDataCount: Int,
        needUpdate: Boolean,
        needNotifyListener: Boolean
    ) {
        val isInitData = dataCount == 0
        // With a page count of 10: (0, 0) gives EMPTY, (0, 7) gives NO_MORE, (0, 10) gives NORMAL,
        // (20, 3) gives NO_MORE and (20, 10) gives NORMAL. With enableNoMore off, any non-zero
        // total gives NORMAL.
        if ((dataCount + addDataCount) == 0) {
            //加载完成,但是没有任何数据,则归为无数据状态
            setState(
                RcvStateAdapter.State.EMPTY,
                handle = true,
                needUpdate = needUpdate,
                needNotifyListener
            )
        } else if (isInitData) {
            //初始化
            //在完全无数据的情况下
            if (addDataCount == 0) {
                //但是没有任何新增数据
                setState(
                    RcvStateAdapter.State.EMPTY,
                    handle = true,
                    needUpdate = needUpdate,
                    needNotifyListener
                )
            } else {
                //获取的列表数量小于预定数量,归为无更多状态
                if (isNoMoreState(addDataCount)) {
                    setState(
                        RcvStateAdapter.State.NO_MORE,
                        handle = true,
                        needUpdate = needUpdate,
                        needNotifyListener
                    )
                } else {
                    setState(
                        RcvStateAdapter.State.NORMAL,
                        handle = true,
                        needUpdate = needUpdate,
                        needNotifyListener
                    )
                }
            }
        } else {
            //获取的列表数量小于预定数量,归为无更多状态
            //在原有的数据基础上新增
            if (isNoMoreState(addDataCount)) {
                setState(
                    RcvStateAdapter.State.NO_MORE,
                    handle = true,
                    needUpdate = needUpdate,
                    needNotifyListener
                )
            } else {
                setState(
                    RcvStateAdapter.State.NORMAL,
                    handle = true,
                    needUpdate = needUpdate,
                    needNotifyListener
                )
            }
        }
    }

    /**
     * True when a page comes up short, e.g. 9 against a page count of 10; always false when
     * enableNoMore is off.
     */
    fun isNoMoreState(addDataCount: Int): Boolean = enableNoMore && addDataCount < _pageCount

    fun setState(
        @AdapterState state: Int,
        handle: Boolean,
        needUpdate: Boolean,
        needNotifyListener: Boolean
    ) {
        // There is no check that the state actually changed, so the listener is notified and
        // handle reapplies the views even when the same state is set again. With handle false,
        // only the two fields change before notifying.
        oldState = this.state
        this.state = state
        if (handle) {
            handle(state, needUpdate)
        }
        if (needNotifyListener) {
            notifyListener(oldState, state)
        }
    }

    private fun handle(@AdapterState state: Int, needUpdate: Boolean) {
        when (state) {
            RcvStateAdapter.State.EMPTY -> {
                //无数据
                adapter?.isUseEmpty(true)
                updateNoMoreView(false)
            }
            RcvStateAdapter.State.INIT -> {
                //处于初始化中
                adapter?.isUseEmpty(false)
            }
            RcvStateAdapter.State.NORMAL -> {
                //普通的状态
                updateNoMoreView(false)
            }
            RcvStateAdapter.State.NO_MORE -> {
                //显示无更多状态
                updateNoMoreView(true)
            }
            else -> {
            }
        }
        if (needUpdate) {
            adapter?.notifyDataSetChanged()
        }

        // Load-more stays on only for INIT, NORMAL or an unknown int; EMPTY and NO_MORE switch it
        // off.
        mSmartRefreshLayout?.setEnableLoadMore(isCanLoadMore(state))
        mSmartRefreshLayout?.setEnableLoadMore(isCanLoadMore(state))
    }

    /**
     * 显示或隐藏无更多布局
     */
    private fun updateNoMoreView(isShow: Boolean) {
        if (noMoreView == null) {
            return
        }
        if (isShow) {
            // The presence checks keep the footer from being added twice, or removed when it was
            // never added.
            if (!isAddNoMoreView()) {
                adapter?.addFooterView(noMoreView)
            }
        } else {
            if (isAddNoMoreView()) {
                adapter?.removeFooterView(noMoreView)
            }
        }
    }

    private fun notifyListener(oldState: Int, @AdapterState newState: Int) {
        mStateChangeListener?.onStateChange(this, oldState, newState)
    }

    private fun isAddNoMoreView(): Boolean {
        if (noMoreView == null) {
            return false
        }
        if (null === adapter) {
            return false
        }
        // footerLayoutCount is checked first, so footerLayout is only dereferenced once a footer
        // exists; the view then counts as shown if it is a child of that footer container.
        return adapter!!.footerLayoutCount > 0 && adapter!!.footerLayout!!.indexOfChild(noMoreView) >= 0
    }

    /**
     * 检查是否是初始化的情况
     * @param dataCount 新增列表数量
     */
    override fun checkNewData(dataCount: Int) {
        // A total of zero makes checkedState treat the count as a first page, so 0 gives EMPTY.
        checkedState(0, dataCount, false)
    }

    /**
     * 检查是否需要新增
     * @param dataCount 新增列表数量
     */
    override fun checkAddData(dataCount: Int) {
        // With enableNoMore off, appended pages change no state at all.
        if (enableNoMore) {
            // The adapter's itemCount serves as the existing total; an unbound adapter counts as
            // 0.
            checkedState(adapter?.itemCount ?: 0, dataCount, false)
        }
    }

    /**
     * 检查是否需要删除数据
     */
    override fun checkRemoveData() {
        // The -1 fallback means an unbound adapter never turns EMPTY; if items remain after a
        // removal, the state is left unchanged.
        if ((adapter?.itemCount ?: -1) == 0) {
            setState(RcvStateAdapter.State.EMPTY, true, false, true)
        }
    }

    /**
     * 设置每页的数量
     *
     * @param count 分页使用的数量
     */
    override fun setPageCount(count: Int) {
        this._pageCount = count
    }

    override fun bindSmartRefresh(srl: SmartRefreshLayout) {
        mSmartRefreshLayout = srl
    }

    override fun addStateChangeListener(listener: RcvStateAdapter.StateChangeListener) {
        mStateChangeListener = listener
    }

}
