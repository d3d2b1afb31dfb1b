/*
 * Contract for the release-situation presenter: set up from a Bundle, delete a Detail, load
 * entries by page index and size, and fetch one entry by id through a callback.
 */
package com.xh.module.checkhomework.presenter;

import android.os.Bundle;

import com.xh.library.data.bean.Detail;
import com.xh.module.checkhomework.presenter.impl.HomeWorkReleaseSituationPresenter;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IHomeWorkReleaseSituationPresenter extends IBasePresenter {
    void init(Bundle bundle);

    void delete(Detail detail);

    void getList(int page, int pageNum);

    void getDetail(String id, HomeWorkReleaseSituationPresenter.Callback callback);
}
