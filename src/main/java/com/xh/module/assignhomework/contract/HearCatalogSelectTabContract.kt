/*
 * Declares empty view, presenter and model contracts for the catalog selection tab.
 */
package com.xh.module.assignhomework.contract

import com.xh.xhcore.common.base.IBasePresenter

/**
 * Desc：作业章节选择页面TabUI
 */
interface HearCatalogSelectTabContract {
    interface View

    interface Presenter : IBasePresenter

    interface Model
}
