/*
 * Declares the model, presenter and view roles for the difficult-sentence detail screen. The
 * presenter takes a task id and a summary item, the model returns a Single of detail items, and
 * the view receives the finished list.
 */
package com.xh.module.checkhomework.contract;

import androidx.annotation.NonNull;

import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface HomeWorkOralDifficultSentenceDetailContract {

    interface Model {
        /**
         * Emits the detail items that match one search parameter.
         */
        Single<List<DifficultSentenceDetailItemDTO>> loadDifficultSentenceDetail(@NonNull DifficultSentenceDetailSearchParam param);
    }

    interface Presenter extends IBasePresenter {
        void loadData(@NonNull String taskId, @NonNull DifficultSentenceOutputDTO param);
    }

    interface View extends IBaseView {
        void loadDataSuccess(@NonNull List<DifficultSentenceDetailItemDTO> dtoList);
    }
}
