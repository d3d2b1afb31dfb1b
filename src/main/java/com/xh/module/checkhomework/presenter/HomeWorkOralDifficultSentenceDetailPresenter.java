/*
 * Drives the difficult-sentence detail screen. It builds a search parameter from the task id and a
 * summary item, asks the model for the enriched detail items, and passes them to the attached
 * view.
 */
package com.xh.module.checkhomework.presenter;

import androidx.annotation.NonNull;

import com.xh.module.checkhomework.contract.HomeWorkOralDifficultSentenceDetailContract;
import com.xh.module.checkhomework.model.HomeWorkOralDifficultSentenceDetailModel;
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.module_base.base.BasePresenter;

import io.reactivex.Single;

import java.util.List;

public class HomeWorkOralDifficultSentenceDetailPresenter extends BasePresenter<HomeWorkOralDifficultSentenceDetailContract.View> implements HomeWorkOralDifficultSentenceDetailContract.Presenter {
    private HomeWorkOralDifficultSentenceDetailContract.Model model;

    public HomeWorkOralDifficultSentenceDetailPresenter() {
        this.model = new HomeWorkOralDifficultSentenceDetailModel();
    }

    @Override
    public void loadData(@NonNull String taskId, @NonNull DifficultSentenceOutputDTO output) {
        Single<List<DifficultSentenceDetailItemDTO>> single = model.loadDifficultSentenceDetail(this.initParam(taskId, output));
        // autoRequest from the base presenter runs the Single and calls back with the items; mView
        // is checked for null first, so a result that arrives with no view attached is dropped.
        autoRequest(single, items -> {
            if (mView != null) mView.loadDataSuccess(items);
        });
    }

    /**
     * Copies only the question id and the user ids from the summary item; the task id goes in
     * through the parameter's constructor.
     */
    private DifficultSentenceDetailSearchParam initParam(@NonNull String taskId, DifficultSentenceOutputDTO difficultOutputDTO) {
        DifficultSentenceDetailSearchParam param = new DifficultSentenceDetailSearchParam(taskId);
        param.setQuestionId(difficultOutputDTO.getQuestionId());
        param.setUserIds(difficultOutputDTO.getUserIds());
        return param;
    }
}
