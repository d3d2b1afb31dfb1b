/*
 * Presenter side of the paged list: it requests one page from the subclass's Single source and
 * reports success or failure to the attached view.
 */
package com.xh.tingsd.commonui.page

import com.xh.tingsd.commoncore.base.BasePresenter
import io.reactivex.Single
import io.reactivex.functions.Consumer
import java.util.ArrayList

abstract class BaseListPresenter<V : IBaseListView<M>, M> : BasePresenter<V>() {
    /**
     * 开启数据请求
     */
    open fun startLoadNetWorkData(
        isRefresh: Boolean,
        currentPage: Int,
        pageSize: Int,
        autoFinish: Boolean = true
    ) {
        // A view that is detached before the result arrives is skipped, and a null error message
        // is reported as an empty string.
        autoRequestNoLoading(
            createDataSource(currentPage, pageSize),
            Consumer<ArrayList<M>> { list ->
                mView?.let {
                    it.dataLoadSuccess(list, autoFinish)
                }
            }, Consumer<Throwable> { e ->
                mView?.dataLoadFailure(e.message ?: "", autoFinish)
            })
    }

    /**
     * 创建 Single 数据源
     */
    protected abstract fun createDataSource(
        currentPage: Int,
        pageSize: Int
    ): Single<ArrayList<M>>
}
