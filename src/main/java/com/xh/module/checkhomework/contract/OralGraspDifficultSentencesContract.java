/*
 * Defines the roles of the difficult-sentence screen for oral tasks. The presenter reads an
 * Intent, loads a filtered list of sentences, can load the details of one entry, and builds a
 * TaskDifficultPushParam from its current state. The model fetches both lists as RxJava Singles,
 * using a difficulty type string and parameter objects.
 */
package com.xh.module.checkhomework.contract;

import android.content.Intent;

import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.module.checkhomework.net.params.GetExamTaskDifficultSentenceParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface OralGraspDifficultSentencesContract {
    interface Model {
        Single<List<DifficultSentenceOutputDTO>> getExamTaskDifficultSentence(String difficultType, GetExamTaskDifficultSentenceParam params);
        Single<List<DifficultSentenceDetailItemDTO>> loadDifficultSentenceDetail(DifficultSentenceDetailSearchParam param);
    }

    interface View extends IBaseView{
        void loadDataSuccess(List<DifficultSentenceOutputDTO> data);
        void onLoadDataEnd();
        void changeFilterBean(OralDifficultFilterBean data);
        /**
         * Hands the summary item back together with its detail list and the request params, so
         * each result names the row it belongs to.
         */
        void loadItemDataSuccess(DifficultSentenceOutputDTO item, List<DifficultSentenceDetailItemDTO> data, GetExamTaskDifficultSentenceParam httpParams);
    }

    interface Presenter extends IBasePresenter{
        String init(Intent savedInstanceState);
        void loadFilterData();
        void loadData();
        void changeFilterBean(OralDifficultFilterBean oralDifficultFilterBean);
        String getTaskId();
        void loadItemDetailData(DifficultSentenceOutputDTO data);
        OralDifficultFilterBean getOralDifficultFilterBean();
        TaskDifficultPushParam createPushParam();
        /**
         * filterErrorQuestion takes a sentence list and returns one, so callers use its return
         * value. getSentenceParam exposes the same kind of request params that loadItemDataSuccess
         * receives.
         */
        List<DifficultSentenceOutputDTO> filterErrorQuestion(List<DifficultSentenceOutputDTO> data);
        GetExamTaskDifficultSentenceParam getSentenceParam();
    }
}
