/*
 * Presenter for the assignment screen. onNews runs a manual notice-list check through NoticeHelper
 * with the given FragmentManager and passes the result to autoRequest; showSeaworld opens the
 * seaworld component's entry page through a CC call.
 */
package com.xh.module.assignhomework.presenter.impl;

import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CC;
import com.xh.module.assignhomework.presenter.IAssignmentPresenter;
import com.xh.module.assignhomework.ui.IAssignmentView;
import com.xh.module_base.base.BasePresenter;
import com.xh.tingsd.business.notice.help.NoticeHelper;

public class AssignmentPresenter extends BasePresenter<IAssignmentView> implements IAssignmentPresenter {
    static final String TAG = AssignmentPresenter.class.getSimpleName();

    @Override
    public void onNews(FragmentManager fm) {
        autoRequest(NoticeHelper.INSTANCE.manualCheckNoticeList(fm));
    }

    @Override
    public void showSeaworld() {
        CC.obtainBuilder("module_seaworld")
                .setActionName("ACTION_ENTER_PAGE")
                .build()
                .call();
    }
}
