/*
 * Presenter contract for one class's ranking page: read the arguments first, then request ranking
 * pages.
 */
package com.xh.module.statis.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IRankListChildPresenter extends IBasePresenter {
    void getRankList(int page, String professionId);

    void initIntentData(Bundle bundle);
}
