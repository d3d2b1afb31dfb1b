/*
 * Shows the excellent submissions of one homework task and lets the user remove an entry. init
 * takes the HomeWork from the launching intent, hands it to the view and then fetches the list for
 * its task id. delete works on a single Excellent item and does not read that HomeWork. Each
 * network callback checks mView first, so a reply that arrives after the view has detached is
 * dropped.
 */
package com.xh.module.checkhomework.presenter.impl;

import android.content.Intent;

import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.model.entity.ExOrRe;
import com.xh.module.checkhomework.model.entity.Excellent;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.presenter.IExcellentExhibitionPresenter;
import com.xh.module.checkhomework.ui.IExcellentExhibitionView;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.http.HttpCallBack;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ExcellentExhibitionPresenter extends XhBasePresenter<IExcellentExhibitionView> implements IExcellentExhibitionPresenter {
    private static final String TAG = "ExcellentExhibitionPres";

    private HomeWork homeWorkDetails;

    @Override
    public void init(Intent intent) {
        // Both an intent and an attached view are required; without either, nothing is read or
        // loaded.
        if(intent == null || mView == null){
            return;
        }
        homeWorkDetails = (HomeWork) intent.getSerializableExtra("HOME_WORK_KEY");
        // Without a HomeWork extra the title and list stay empty, as getList needs its task id.
        if(mView != null && homeWorkDetails != null){
            mView.initHomeWorkInfo(homeWorkDetails);
            getList();
        }

    }

    /**
     * Requires homeWorkDetails to be set, which init checks before calling it.
     */
    private void getList(){
        CheckHomeworkService.getExcellents(homeWorkDetails.getTaskId(), new HttpCallBack<List<Excellent>>() {
            @Override
            public void netSuccess(List<Excellent> o) {
                if (mView != null) {
                    // A null body is shown as an empty list, so setDatas never receives null.
                    if(o == null){
                        o=new ArrayList<>();
                    }
                    mView.setDatas(o);

                }
            }

            @Override
            public void netFailure(int code, String msg, Object o, String detailMessage) {
                if (mView != null) {
                    mView.requestFailed(code + "", msg, null, detailMessage);
                }
            }
        });
    }

    public void delete(Excellent excellent) {
        ExOrRe exOrRe = new ExOrRe();
        exOrRe.setHomeWorkDetailId(excellent.getId());
        // Sends action type 0 with the submission's id; the returned event is passed to the view
        // unchanged.
        exOrRe.setActionType(0);
        CheckHomeworkService.exorre(exOrRe, new HttpCallBack<ExOrReEvent>() {
            @Override
            public void netSuccess(ExOrReEvent o) {
                if (mView != null) {
                    mView.deleteSuccess(o);
                }
            }

            @Override
            public void netFailure(int code, String msg, Object o, String detailMessage) {
                if (mView != null) {
                    mView.requestFailed(code + "", msg, null, detailMessage);
                }
            }
        });
    }
}
