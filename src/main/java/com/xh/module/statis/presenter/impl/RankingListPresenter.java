package com.xh.module.statis.presenter.impl;

import com.xh.module.statis.presenter.IRankingListPresenter;
import com.xh.module.statis.ui.IRankingListView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Presenter for the ranking list page; it adds nothing beyond the base presenter.
 */
public class RankingListPresenter extends XhBasePresenter<IRankingListView> implements IRankingListPresenter {
    
}
