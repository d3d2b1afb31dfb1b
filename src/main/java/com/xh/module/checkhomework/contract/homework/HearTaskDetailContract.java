/*
 * Groups the presenter, controller, model and view interfaces of a task detail screen. The
 * presenter is set up from an Intent, hands out ClassInfo lists and refreshes, and the view
 * receives the HomeWork to show.
 */
package com.xh.module.checkhomework.contract.homework;

import android.content.Intent;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface HearTaskDetailContract {


    interface Presenter extends IBasePresenter {

        void initTaskDetail(Intent intent);

        List<ClassInfo> getClassInfos();

        void refresh();
    }

    interface Controller {

        HomeWork getHomeWork();
    }

    interface Model {
    }


    interface View extends IBaseView {
        void initHomeWorkInfo(HomeWork hw);
    }

}
