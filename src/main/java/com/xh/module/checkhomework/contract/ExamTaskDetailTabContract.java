/*
 * Defines the roles of one tab in the exam task detail screen. The presenter is set up from a
 * Bundle and loads an ExamTaskDetailModel through the model's Single. It reports success or
 * failure to the view, which also passes bottom-bar colors on to the hosting screen.
 */
package com.xh.module.checkhomework.contract;

import android.os.Bundle;

import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.net.params.ExamTaskDetailSearchParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

public interface ExamTaskDetailTabContract {

    interface View extends IBaseView {

        void refreshSuccess(ExamTaskDetailModel data);

        /**
         * 通知习题界面，可以显示下边的view了
         * @param bgColor
         * @param onTextViewColor
         * @param offTextViewColor
         */
        void notifyActivityBottomView(int bgColor, String onTextViewColor, String offTextViewColor);

        void refreshError();
    }

    /**
     * getGroupId and getIndex expose which group and position this tab instance serves. setSort
     * changes the order and refresh reloads. onUserVisible is a separate hook for when the tab
     * becomes visible.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 初始化数据
         * @param bundle
         */
        void initData(Bundle bundle);

        /**
         * 设置排序回调
         * @param sortType
         */
        void setSort(int sortType);

        /**
         * 刷新
         */
        void refresh();

        /**
         * 界面可见
         */
        void onUserVisible();

        /**
         * 获取分组GroupID
         * @return
         */
        long getGroupId();

        int  getIndex();
    }

    interface Model {
        Single<ExamTaskDetailModel> getTaskExamDetail(ExamTaskDetailSearchParam paramBean);
    }
}
