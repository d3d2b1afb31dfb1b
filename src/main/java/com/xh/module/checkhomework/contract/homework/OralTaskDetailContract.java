/*
 * Groups the MVP roles of a task detail screen that also offers two grasp-difficult actions, one
 * for words and one for sentences. The presenter is set up from an Intent and hands out
 * TaskObjectDTO entries as class infos. The model's query returns a TaskClassSizeOutputDTO list as
 * an RxJava Single. The view's two navigation methods take the HomeWork together with a list of
 * that same type.
 */
package com.xh.module.checkhomework.contract.homework;

import android.content.Intent;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.GetExamTaskClassSizeParam;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public interface OralTaskDetailContract {


    interface Presenter extends IBasePresenter {

        void initTaskDetail(Intent intent);

        List<TaskObjectDTO> getClassInfos();

        void refresh();

        void onGraspDifficultSentence();

        void onGraspDifficultWord();
    }

    /**
     * Kept apart from Presenter, this interface opens a report card at a position within a Detail
     * list and carries the same two grasp-difficult actions.
     */
    interface MainController {

        void goNewOralReportCard(ArrayList<Detail> list, int position);

        void onGraspDifficultWord();

        void onGraspDifficultSentence();
    }

    interface Model {
        Single<List<TaskClassSizeOutputDTO>> getExamTaskClassSize(GetExamTaskClassSizeParam param);
    }


    interface View extends IBaseView {
        void initHomeWorkInfo(HomeWork hw);

        void goGraspDifficultWord(HomeWork homeWork, List<TaskClassSizeOutputDTO> taskClassSizeOutputDTOList);

        void goGraspDifficultSentence(HomeWork homeWork, List<TaskClassSizeOutputDTO> taskClassSizeOutputDTOList);
    }

}
