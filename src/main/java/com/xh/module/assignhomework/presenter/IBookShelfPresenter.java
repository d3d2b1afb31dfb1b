/*
 * Presenter marker for a book shelf; declares nothing beyond IBasePresenter.
 */
package com.xh.module.assignhomework.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookShelfPresenter extends IBasePresenter {
}
