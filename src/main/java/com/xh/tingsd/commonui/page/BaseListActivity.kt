/*
 * Base screen for paged lists that collects configuration from overridable properties and passes
 * it to the delegated RecyclerDelegate implementation, which runs refresh and load-more. When the
 * delegate asks for a page through LoadRefreshListener, the request goes to the presenter. The
 * presenter's results come back through the IBaseListView callbacks, which forward them to the
 * delegate's load methods. Subclasses supply the adapter, and the default recycler and refresh
 * views must exist in the content layout by the time initView runs.
 */
package com.xh.tingsd.commonui.page

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.tingsd.commonui.R
import com.xh.tingsd.commonui.base.BaseUiActivity
import java.util.ArrayList

/**
 * List页面基类
 * 继承 BaseUiActivity
 * 实现 RecyclerDelegate
 * @param A Adapter类
 */
abstract class BaseListActivity<M, V : IBaseListView<M>, T : BaseListPresenter<V, M>, A : BaseQuickAdapter<M, BaseViewHolder>>
    : BaseUiActivity<V, T>(), IBaseListView<M>, RecyclerDelegate<M> by RecyclerDelegateImpl() {

    /**
     * 是否启用加载更多，继承者可重写
     */
    protected open val enabledLoadMore: Boolean by lazy { true }

    /**
     * 是否启用下拉刷新，继承者可重写
     */
    protected open val enabledRefresh: Boolean by lazy { true }

    /**
     * 默认Item分隔线，继承者可设置
     */
    protected var itemDecorations: RecyclerView.ItemDecoration? = null

    /**
     * 空Layout，继承者可设置
     */
    protected var emptyView: View? = null

    /**
     * 没有更多数据时的底部View，继承者可重写
     */
    protected open val noMoreView: View by lazy {
        LayoutInflater.from(this)
            .inflate(R.layout.common_ui_recycler_footer, null)
    }

    /**
     * These getters run on every access, so each read creates a new layout manager or repeats the
     * view lookup. initView reads each of them once.
     */
    protected open val layoutManger: RecyclerView.LayoutManager
        /**
         * 默认实现LayoutManager，继承者可重写
         */
        get() = LinearLayoutManager(this)

    protected open val recyclerView: RecyclerView
        /**
         * 默认数据列表，继承者可重写
         */
        get() = findViewById(R.id.recycler_view)

    protected open val smartRefresh: SmartRefreshLayout
        /**
         * 默认刷新控件，继承者可重写
         */
        get() = findViewById(R.id.smart_refresh_layout)

    /**
     * 数据适配器
     */
    protected val adapter: A by lazy { createAdapter() }

    /**
     * Listener and display options are bound first, and the refresh layout and the recycler view
     * with its adapter are bound last. The adapter is created lazily on this first access, so
     * createAdapter can rely on state set up before initView.
     */
    override fun initView() {
        bindListener(LoadRefreshListener())
        bindItemDecoration(itemDecorations)
        emptyView?.let { bindEmptyView(it) }
        bindNoMoreView(noMoreView)
        bindLayoutManager(layoutManger)
        bindEnabledLoadMore(enabledLoadMore)
        bindEnabledRefresh(enabledRefresh)
        bindSmartRefreshLayout(smartRefresh)
        bindRecyclerView(recyclerView, adapter)
    }

    /**
     * 创建数据adapter
     */
    protected abstract fun createAdapter(): A

    /**
     * 通过presenter加载数据
     */
    open fun startLoadNetWorkData(isRefresh: Boolean, currentPage: Int, pageSize: Int) {
        presenter.startLoadNetWorkData(isRefresh, currentPage, pageSize)
    }

    /**
     * Presenter results pass straight to the delegate, which owns the paging and refresh state.
     */
    override fun dataLoadFailure(errorMsg: String, autoFinish: Boolean) {
        loadFailure(errorMsg, autoFinish)
    }

    override fun dataLoadSuccess(list: ArrayList<M>, autoFinish: Boolean) {
        loadSuccess(list, autoFinish)
    }

    override fun dataLoadTurningSuccess(list: ArrayList<M>, first: Boolean) {
        loadTurningSuccess(list, first)
    }

    override fun dataLoadTurningFailure(first: Boolean) {
        loadTurningFailure(first)
    }

    /**
     * 数据加载的监听
     */
    private inner class LoadRefreshListener : RecyclerDelegateImpl.OnLoadRefreshListener {
        override fun startLoadData(isRefresh: Boolean, currentPage: Int, pageSize: Int) {
            startLoadNetWorkData(isRefresh, currentPage, pageSize)
        }
    }
}
