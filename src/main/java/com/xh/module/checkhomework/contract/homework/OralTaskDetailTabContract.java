/*
 * Groups the MVP roles of a tab that lists Detail items, with filtering and analysis. The
 * presenter loads the list, starts filtering and analysis, and checks whether to show a tip. The
 * model returns details as an RxJava Single. The view shows the list, a filter dialog, the
 * analysis page for a HomeWork and TaskObjectDTO pair, and the tip.
 */
package com.xh.module.checkhomework.contract.homework;

import android.os.Bundle;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.module.checkhomework.dialog.HomeWorkTaskDetailOralFilterDialog;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface OralTaskDetailTabContract {
    interface Presenter extends IBasePresenter {
        void getList();

        void onFilter();

        void init(Bundle savedInstanceState);

        void onOralAnalysis();

        void checkShowGraspDifficultTip();

    }

    interface Model {
        Single<List<Detail>> loadDetailList(HomeWorkDetailRequest request);
    }

    interface View extends IBaseView {
        void finishRefresh();

        void setData(List<Detail> items);

        /**
         * Receives the previous filter selections so the dialog can reopen with them, plus a score
         * string.
         */
        void showFilter(ArrayList<HomeWorkTaskDetailOralFilterDialog.SelectOralItem> previousFilterList, String subScoreStr);

        void goOralAnalysis(HomeWork homeWork, TaskObjectDTO taskObjectDTO);

        void showGraspDifficultTip(boolean canWatchDifficultWordAnalysisReport);
    }
}
