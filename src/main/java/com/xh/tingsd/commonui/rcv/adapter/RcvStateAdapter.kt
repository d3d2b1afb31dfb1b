/*
 * Defines the contract for tracking a list's loading state on top of a BaseQuickAdapter. It
 * provides four int states checked through an IntDef and a default rule for whether loading more
 * is allowed. It also has a state-change listener, with a base class that splits changes into
 * separate hooks, and a process-wide initializer that runs when an adapter is bound.
 */
package com.xh.tingsd.commonui.rcv.adapter

import android.view.View

import androidx.annotation.IntDef
import androidx.annotation.MainThread

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import kotlin.annotation.AnnotationRetention

interface RcvStateAdapter<T, K : BaseViewHolder> {

    @IntDef(
        State.INIT, State.NORMAL, State.EMPTY, State.NO_MORE
    )
    /**
     * Source retention means the annotation only guides lint checks and is absent at runtime.
     */
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class AdapterState

    object State {
        /**
         * 初始化状态  初始化时候使用
         */
        const val INIT = 0

        /**
         * 普通状态 可以继续加载更多
         */
        const val NORMAL = 1

        /**
         * 无数据状态
         */
        const val EMPTY = 2

        /**
         * 没有更多数据 不用加载更多
         */
        const val NO_MORE = 3
    }

    /**
     * 判断当前状态是否可以加载更多
     */
    fun isCanLoadMore(@AdapterState state: Int): Boolean {
        // Only EMPTY and NO_MORE forbid loading more; INIT, NORMAL and any other int return true.
        return State.EMPTY != state && State.NO_MORE != state
    }

    /**
     * 绑定adapter
     * @param adapter 绑定adapter
     */
    fun bindAdapter(adapter: BaseQuickAdapter<T, K>)

    /**
     * 绑定adapter
     * @param adapter 绑定adapter
     * @param type 改变无内容布局样式
     */
    fun bindAdapter(adapter: BaseQuickAdapter<T, K>, type: Int)

    fun bindSmartRefresh(srl: SmartRefreshLayout)

    /**
     * 绑定默认的无数据布局
     */
    fun bindEmptyView(view: View)

    /**
     * 绑定无更多布局 列表数据不满每页最大值时,自动添加到adapter末尾
     */
    fun bindNoMoreView(view: View)

    /**
     * @param dataCount: 列表总条数
     */
    fun checkNewData(dataCount: Int)

    /**
     * @param dataCount 新增的条数
     */
    fun checkAddData(dataCount: Int)

    /**
     * 移除一次数据后调用  计算剩余条数
     */
    fun checkRemoveData()

    /**
     * 设置每页的最大条数
     */
    fun setPageCount(count: Int)

    /**
     * 绑定状态改变监听器
     */
    fun addStateChangeListener(listener: StateChangeListener)

    interface StateChangeListener {

        /**
         * 状态发生变化时,回调
         *
         * @param stateAdapter: 状态adapter
         * @param oldState 旧的状态值
         * @param newState 新的状态值
         */
        fun onStateChange(
            stateAdapter: RcvStateAdapter<*, *>,
            @AdapterState oldState: Int,
            @AdapterState newState: Int
        )
    }

    /**
     * 状态监听帮助类
     */
    abstract class BaseStateChangeAdapterListener : StateChangeListener {
        override fun onStateChange(
            stateAdapter: RcvStateAdapter<*, *>,
            oldState: Int,
            newState: Int
        ) {
            // INIT calls no state hook, but canLoadMore below still runs for it, with true; an int
            // outside the four states likewise only reaches canLoadMore.
            when (newState) {
                State.EMPTY -> {
                    empty()
                }
                State.INIT -> {
                    //初始化中 不回调
                }
                State.NORMAL -> {
                    normal()
                }
                State.NO_MORE -> {
                    noMore()
                }
            }
            // Runs after the state hook for every new state.
            canLoadMore(stateAdapter.isCanLoadMore(newState))
        }

        /**
         * These are no-op methods by default; subclasses can override them to react to state
         * changes.
         */
        open fun canLoadMore(canLoadMore: Boolean) {}

        open fun empty() {}

        open fun noMore() {}

        open fun normal() {}
    }

    /**
     * DefStateAdapter.bindAdapter calls this after storing the adapter, passing the type given
     * there.
     */
    interface DefaultInitializer {
        /**
         * @param rcvStateAdapter 当前RcvStateAdapter
         * @param type 默认从0开始,该值由 [bindAdapter] 中的type确定
         */
        @MainThread
        fun initialize(rcvStateAdapter: RcvStateAdapter<*, *>, type: Int)
    }

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Shared by every state adapter in the process; it must be set before bindAdapter for its
         * defaults to apply, and null disables them.
         */
        var mInitializer: DefaultInitializer? = null

        /**
         * 全局设置
         */
        fun setInitializer(initializer: DefaultInitializer?) {
            mInitializer = initializer
        }
    }
}
