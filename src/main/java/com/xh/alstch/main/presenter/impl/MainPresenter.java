/*
 * Backs the main screen. It forwards launch notices to the view and fires a first-entry action on
 * the "modulemine" component, then clears cached questions. It builds each tab Fragment through a
 * synchronous CC call, and turns two back presses within one second into an app exit.
 */
package com.xh.alstch.main.presenter.impl;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.alstch.main.presenter.IMainPresenter;
import com.xh.alstch.main.ui.IMainView;
import com.xh.common.widget.CustomToast;
import com.xh.library.data.DBFactory;
import com.xh.module_base.util.AppUtils;
import com.xh.tingsd.business.notice.net.dto.NoticeDTO;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;

public class MainPresenter extends XhBasePresenter<IMainView> implements IMainPresenter {

    /**
     * backNum and firstClickTime together track consecutive back presses, and the count restarts
     * whenever the gap from the previous press exceeds intervalTime.
     */
    private int backNum;
    private long firstClickTime;
    private static long intervalTime = 1_000L;

    public void doubleBackClickExist() {
        backNum++;
        // Example: presses at 0 ms and 800 ms count 1 then 2 and exit. A press 1500 ms after the
        // last one is valid, resets the count to 1 and only shows the toast.
        boolean valid = (Math.abs(System.currentTimeMillis() - firstClickTime) > intervalTime);
        if (valid) backNum = 1;
        firstClickTime = System.currentTimeMillis();
        if (backNum == 1) {
            CustomToast.show(2, "再点一次返回按钮，退出应用");
        } else if (backNum == 2) {
            AppUtils.appExit();
        }
    }

    @Override
    public void initData(MainPageParam pageParam) {
        ArrayList<NoticeDTO> noticePageList = pageParam.getNoticeData();
        // 显示公告
        if (!noticePageList.isEmpty() && mView != null) {
            mView.showNotice(noticePageList);
        }
    }

    @Override
    public void checkFirstIn() {
        CC.obtainBuilder("modulemine").setActionName("checkFirstIn").build().callAsync();
        DBFactory.getCacheQuestionService().deleteCache();
    }

    @Override
    public Fragment obtainComponentFragment(String componentName) {
        CCResult result = CC.obtainBuilder(componentName).setActionName("ACTION_ENTER_PAGE").build().call();
        if (result.isSuccess()) {
            Object object = result.getDataItemWithNoKey();
            if (object instanceof Fragment) {
                return (Fragment) object;
            }
        } else {
            XHLog.e("CC", result.getErrorMessage());
        }
        // A failed call or a non-Fragment result still yields an empty Fragment, so callers never
        // get null.
        return new Fragment();
    }

}
