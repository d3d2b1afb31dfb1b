package com.xh.tingsd.commonui.page

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Contract for a paged list driven by pull-to-refresh and load-more; binders are expected to be
 * called before bindRecyclerView, which reads the stored empty view, decoration and layout manager
 * once.
 */
interface RecyclerDelegate<M> {
    /**
     * 绑定一个列表，设置适配器，刷新完毕
     * @param recyclerView
     * @param adapter
     */
    fun bindRecyclerView(recyclerView: RecyclerView, adapter: BaseQuickAdapter<M,BaseViewHolder>)

    /**
     * 绑定适配器
     * @param adapter
     */
    fun bindAdapter(adapter: BaseQuickAdapter<M,BaseViewHolder>)

    /**
     * 绑定smartRefreshLayout
     * @param refreshLayout
     */
    fun bindSmartRefreshLayout(refreshLayout: SmartRefreshLayout)

    /**
     * 绑定是否可以上拉加载
     * @param enabledLoadMore
     */
    fun bindEnabledLoadMore(enabledLoadMore: Boolean)

    /**
     * 绑定是否可以下拉刷新
     * @param enabledRefresh
     */
    fun bindEnabledRefresh(enabledRefresh: Boolean)

    /**
     * 绑定已经没有更多数据了
     * @param noMoreView
     */
    fun bindNoMoreView(noMoreView: View)


    /**
     * 绑定布局管理器
     * @param manager
     */
    fun bindLayoutManager(manager: RecyclerView.LayoutManager)

    /**
     * 绑定分割线
     * @param itemDecoration
     */
    fun bindItemDecoration(itemDecoration: RecyclerView.ItemDecoration?)

    /**
     * 绑定空视图
     * @param emptyView
     */
    fun bindEmptyView(emptyView: View)


    /**
     * 绑定事件监听，用于有分页参数请求数据最后会回调的地方，所以listener一定不能为null
     * @param listener
     */
    fun bindListener(listener: RecyclerDelegateImpl.OnLoadRefreshListener)

    /**
     * 加载成功
     * @param list
     */
   fun loadSuccess(list: ArrayList<M>, autoFinish:Boolean = true)

    /**
     * 加载失败
     * @param errorMsg
     */
   fun loadFailure(errorMsg: String, autoFinish:Boolean = true)


    /**
     * Failure counterpart of loadTurningSuccess; first marks the initial page of a refresh, whose
     * failure clears the list.
     */
    fun loadTurningFailure(first:Boolean)

    /**
     * Refresh results are prepended unless first, where they replace the list; load-more results
     * are appended.
     */
    fun loadTurningSuccess(list: ArrayList<M>, first: Boolean)

    /**
     * 获取刷新类型
     */
    fun isRefresh():Boolean

    /**
     * 以代码的方式重置刷新
     */
    fun resetRefresh()

    /**
     * Forwards the page request to the bound listener; page numbers start at 0.
     */
    fun loadData(isRefresh: Boolean, currentPage: Int)
}
