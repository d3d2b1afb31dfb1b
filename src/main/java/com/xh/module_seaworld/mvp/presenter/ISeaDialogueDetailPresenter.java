/*
 * Presenter contract that loads data, releases resources, and returns the current book and catalog
 * ids as strings.
 */
package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 场景对话内容查看
 */

public interface ISeaDialogueDetailPresenter extends IBasePresenter{
    void initData();
    void release();
    String getBookId();
    String getCatalogId();
}
