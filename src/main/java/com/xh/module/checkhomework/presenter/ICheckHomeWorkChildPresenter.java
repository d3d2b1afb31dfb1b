/*
 * Presenter contract for a child homework list that loads first pages or appends more.
 */
package com.xh.module.checkhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ICheckHomeWorkChildPresenter extends IBasePresenter {

    /**
     * 查询指定的任务
     *
     * @param isLoadMore 是否是加载更多数据
     */
    void getHomeList(final boolean isLoadMore);

}
