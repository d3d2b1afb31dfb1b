/*
 * Presenter contract whose only added step is initialising from the launching Intent.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IExcellentExhibitionPresenter extends IBasePresenter {
    void init(Intent intent);

}
