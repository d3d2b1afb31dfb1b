/*
 * Defines the roles of the difficult-word screen, built the same way as the sentence one. The
 * presenter reads an Intent, loads words through the model's Single under an
 * OralDifficultFilterBean filter, and builds a TaskDifficultPushParam. checkWord passes a word
 * list in, and the view receives the outcome through checkWordResult.
 */
package com.xh.module.checkhomework.contract;

import android.content.Intent;

import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultWordSearchParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface OralGraspDifficultWordContract {
    interface Model {
        Single<List<DifficultWordOutputDTO>> getExamTaskDifficultWord(DifficultWordSearchParam searchParam);
    }

    interface View extends IBaseView {
        void loadDataSuccess(List<DifficultWordOutputDTO> data);
        void onLoadDataEnd();
        void changeFilterBean(OralDifficultFilterBean data);
        /**
         * Receives the push param, the word list and a list of word id strings in one call, so the
         * view gets all three together.
         */
        void checkWordResult(TaskDifficultPushParam pushParam, List<DifficultWordOutputDTO> data, List<String> filterPronunciationWordId);
    }

    interface Presenter extends IBasePresenter {
        String init(Intent savedInstanceState);
        void loadFilterData();
        void loadData();
        void changeFilterBean(OralDifficultFilterBean oralDifficultFilterBean);
        String getTaskId();
        OralDifficultFilterBean getOralDifficultFilterBean();
        TaskDifficultPushParam createPushParam();
        void checkWord(List<DifficultWordOutputDTO> data);
    }
}
