/*
 * Connects a SmartRefreshLayout's pull-to-refresh and load-more gestures to a BaseQuickAdapter
 * with page-number paging. A gesture sets status and currentPage, then loadData passes the request
 * to the bound listener. The caller reports back through loadSuccess/loadFailure or the turning
 * variants, which update the adapter rows and the "no more" footer and end the layout's animation.
 * Bind the listener, views, flags and refresh layout before bindRecyclerView, because it reads
 * those fields and then starts the first refresh.
 */
package com.xh.tingsd.commonui.page

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class RecyclerDelegateImpl<M> : RecyclerDelegate<M>,OnRefreshLoadMoreListener{
    private var adapter: BaseQuickAdapter<M, BaseViewHolder>?=null
    private var noMoreView: View?= null
    private var layoutManager: RecyclerView.LayoutManager?=null
    private var itemDecoration:RecyclerView.ItemDecoration?=null
    private var emptyView: View?=null
    private var listener: OnLoadRefreshListener?= null
    private var refreshLayout:SmartRefreshLayout?=null
    private var enabledLoadMore:Boolean = true
    private var enabledRefresh:Boolean = true
    /**
     * A page with fewer than 10 items counts as the last one, e.g. 7 items marks no more data.
     */
    private val pageSize = 10
    /**
     * Starts at 0. Refresh resets it to 0, and load more pre-increments it, so the first load-more
     * requests page 1.
     */
    private var currentPage:Int = 0

    /**
     * Stays -1 until the first gesture callback. Because -1 is not 0, isRefresh is false and
     * loadSuccess appends instead of replacing.
     */
    private var status:Int = -1
    //0刷新,1上拉加载更多

    override fun bindListener(listener: OnLoadRefreshListener) {
        this.listener = listener
    }

    override fun bindEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }

    override fun bindNoMoreView(noMoreView: View) {
        this.noMoreView = noMoreView
    }

    override fun bindItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        this.itemDecoration = itemDecoration
    }

    override fun bindLayoutManager(manager: RecyclerView.LayoutManager) {
        this.layoutManager = manager
    }

    override fun bindEnabledLoadMore(enabledLoadMore: Boolean) {
        this.enabledLoadMore = enabledLoadMore
    }

    override fun bindEnabledRefresh(enabledRefresh: Boolean) {
        this.enabledRefresh = enabledRefresh
    }


    override fun bindSmartRefreshLayout(refreshLayout: SmartRefreshLayout) {
        this.refreshLayout = refreshLayout
        // The enable flags are read only here, so bindEnabledLoadMore/bindEnabledRefresh must come
        // before this call to take effect.
        this.refreshLayout?.setEnableLoadMore(enabledLoadMore)
        this.refreshLayout?.setEnableRefresh(enabledRefresh)
        this.refreshLayout?.setDisableContentWhenRefresh(true)
        this.refreshLayout?.setDisableContentWhenLoading(true)
        // Load more stays off while the list does not fill the screen.
        this.refreshLayout?.setEnableLoadMoreWhenContentNotFull(false)
        // Routes the layout's gestures into onRefresh and onLoadMore below.
        this.refreshLayout?.setOnRefreshLoadMoreListener(this)

    }

    override fun bindAdapter(adapter: BaseQuickAdapter<M, BaseViewHolder>) {
        this.adapter = adapter

    }

    override fun bindRecyclerView(recyclerView: RecyclerView, adapter: BaseQuickAdapter<M, BaseViewHolder>) {
        this.adapter = adapter

        //如果数据为空设置空视图
        adapter.setEmptyView(emptyView)
        //先不使用空视图，加载结束后再启用
        adapter.isUseEmpty(false)
        // The decoration and layout manager apply only if they were bound before this call.
        itemDecoration?.let {
            recyclerView.addItemDecoration(it)
        }
        layoutManager?.let {
            recyclerView.layoutManager = it
        }
        adapter.bindToRecyclerView(recyclerView)
        // Starts the first load only when a refresh layout is bound; otherwise nothing is
        // requested.
        resetRefresh()
    }



    override fun onLoadMore(refreshLayout: RefreshLayout) {
        status = 1
        loadData(false,++currentPage)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        status = 0
        currentPage = 0
        loadData(true,currentPage)
    }

    override fun loadSuccess(list: ArrayList<M>,autoFinish:Boolean) {
        //复原，根据自己需求是否需要
        adapter?.isUseEmpty(true)

        // Any status other than 0, including the initial -1, appends to the list.
        if (status != 0){
            adapter?.addData(list)
        }else{
            adapter?.setNewData(list)
        }
        // With autoFinish false the layout keeps animating until the caller finishes it.
        if (autoFinish){
            refreshLayoutStatus(list)
        }
    }

    override fun loadFailure(errorMsg: String,autoFinish:Boolean) {
        //复原，根据自己需求是否需要
        adapter?.isUseEmpty(true)

        if (status != 0){
            // Steps the page back so the next load-more requests the same page again.
            currentPage --
        }else{
            // A failed refresh clears all rows, so the re-enabled empty view shows.
            adapter?.setNewData(null)
        }
        if (autoFinish) {
            refreshLayoutErrorStatus()
        }
    }

    /**
     * Unlike loadSuccess, during a refresh a non-first page is inserted at position 0, ahead of
     * the existing rows. Load-more pages are appended.
     */
    override fun loadTurningSuccess(list: ArrayList<M>, first: Boolean) {
        adapter?.isUseEmpty(true)
        if (isRefresh()) {
            if (first) {
                adapter?.setNewData(list)
            } else {
                adapter?.addData(0, list)
            }
        } else {
            adapter?.addData(list)
        }

        if (first) {
            scrollToTop()
        }
        refreshTurningLayoutStatus(list, first)
    }

    /**
     * 滚动到第一条
     */
    private fun scrollToTop() {
        try {
            val manager = layoutManager
            if (null != manager) {
                // With offset 0 the first item lines up exactly with the top edge.
                if (manager is LinearLayoutManager) {
                    manager.scrollToPositionWithOffset(0, 0)
                } else {
                    manager.scrollToPosition(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike loadFailure, this leaves currentPage unchanged and keeps existing rows unless it is
     * the first refresh.
     */
    override fun loadTurningFailure(first: Boolean) {
        //复原，根据自己需求是否需要
        adapter?.isUseEmpty(true)

        //下拉刷新失败清空原始数据
        if (isRefresh() && first) {
            adapter?.setNewData(null)
        }

        //手动结束刷新或加载更多
        refreshLayout?.let {
            if (isRefresh()) {
                it.finishRefresh()
                // Clears any earlier no-more-data mark so load more works again.
                it.resetNoMoreData()
            } else {
                it.finishLoadMore()
            }
        }
    }

    /**
     * A short refresh page marks no more data only when first is true. A short non-first page just
     * ends the refresh.
     */
    private fun refreshTurningLayoutStatus(list: ArrayList<M>, first: Boolean){
        // 刷新
        if (isRefresh()) {
            // 数据为空或不足一页
            if (list.isEmpty() || list.size < pageSize) {
                if (first) {
                    //若首次刷新，则显示已加载全部
                    updateNoMoreView(true)
                    refreshLayout?.finishRefreshWithNoMoreData()
                } else {
                    //否则只更新刷新状态
                    refreshLayout?.finishRefresh()
                }
            } else {
                // 数据满一页
                if (first) {
                    // 首次刷新认为成功，可以忽略是否全部加载的问题
                    updateNoMoreView(false)
                    refreshLayout?.finishRefresh()
                    refreshLayout?.resetNoMoreData()
                } else {
                    // 更新刷新状态
                    refreshLayout?.finishRefresh()
                }
            }
        } else {
            //加载更多
            //数据为空或不足一页
            if (list.isEmpty() || list.size<pageSize){
                updateNoMoreView(true)
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }else{
                updateNoMoreView(false)
                refreshLayout?.finishLoadMore()
            }
        }
    }

    override fun loadData(isRefresh: Boolean, currentPage: Int) {
        listener?.startLoadData(isRefresh,currentPage,pageSize)
    }

    override fun resetRefresh() {
        refreshLayout?.autoRefresh()
    }

    /**
     * Example: a refresh returning 4 items removes the footer but ends with no more data. A
     * load-more returning 4 items adds the footer and ends with no more data.
     */
    private fun refreshLayoutStatus(list:ArrayList<M>){
        if (status != 0){
            if (list.isEmpty() || list.size < pageSize){
                updateNoMoreView(true)
                refreshLayout?.finishLoadMoreWithNoMoreData()
            }else{
                updateNoMoreView(false)
                refreshLayout?.finishLoadMore()
            }
        }else{
            if (list.isEmpty() || list.size < pageSize){
                updateNoMoreView(false)
                refreshLayout?.finishRefreshWithNoMoreData()
            }else{
                updateNoMoreView(false)
                refreshLayout?.finishRefresh()
                refreshLayout?.resetNoMoreData()
            }
        }
    }
    private fun refreshLayoutErrorStatus(){
        // Any error removes the "no more" footer.
        updateNoMoreView(false)
        refreshLayout?.let {
            if (isRefresh()) {
                it.finishRefresh()
            }else {
                it.finishLoadMore()
            }
        }
    }
    /**
     * 更新 暂无更多显示View
     */
    private fun updateNoMoreView(isShow: Boolean) {
        // Without a bound noMoreView, footer updates do nothing.
        if (null == noMoreView) return
        if (isShow) {
            if (!isAddNoMoreView()) {
                adapter?.addFooterView(noMoreView)
            }
        } else {
            if (isAddNoMoreView()) {
                adapter?.removeFooterView(noMoreView)
            }
        }

    }
    /**
     * Returns true only when noMoreView is already a child of the adapter's footer layout, so the
     * footer is never added twice or removed when absent.
     */
    private fun isAddNoMoreView():Boolean{
        if (noMoreView == null) return false
        if (adapter == null) return false
        return if (adapter?.footerLayoutCount!! > 0){
            adapter?.footerLayout?.indexOfChild(noMoreView)!! >= 0
        }else {
            false
        }
    }
    override fun isRefresh(): Boolean {
        return status == 0
    }
    /**
     * Receives isRefresh, the page number (0 on refresh) and the page size 10. The caller then
     * reports the result through one of the load result methods.
     */
    interface OnLoadRefreshListener{
        fun startLoadData(isRefresh:Boolean,currentPage:Int,pageSize:Int)
    }
}
