/*
 * Groups the MVP roles of one tab of a task detail screen. The presenter starts from a saved-state
 * Bundle and loads a list for a Sortable. The model returns details as an RxJava Single, and the
 * view ends the refresh and shows the items.
 */
package com.xh.module.checkhomework.contract.homework;

import android.os.Bundle;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest;
import com.xh.module_base.widget.sort.Sortable;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface HearTaskDetailTabContract {
    interface Presenter extends IBasePresenter {
        void getList(Sortable sortable);

        void init(Bundle savedInstanceState);
    }

    interface Model {
        Single<List<Detail>> loadDetailList(HomeWorkDetailRequest request);
    }

    interface View extends IBaseView {
        void finishRefresh();

        /**
         * Receives the loaded details together with an object id and the ClassInfo they are shown
         * for.
         */
        void setData(List<Detail> items, long objectId, ClassInfo classInfo);


    }
}
