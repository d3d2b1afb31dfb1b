/*
 * Presenter for the self-practice settings screen. It keeps the class passed in by the launching
 * intent, loads the student practice settings through the model and sends edited values back. Each
 * network result reaches the view only while mView is not null, so a response that arrives after
 * the view has gone is dropped. Both requests report failures through the view's requestFailed.
 */
package com.xh.module.mine.presenter.impl;

import android.content.Intent;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.module.mine.model.ISelfPracticeSettingModel;
import com.xh.module.mine.model.impl.SelfPracticeSettingModel;
import com.xh.module.mine.presenter.ISelfPracticeSettingPresenter;
import com.xh.module.mine.ui.ISelfPracticeSettingView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;

public class SelfPracticeSettingPresenter extends XhBasePresenter<ISelfPracticeSettingView> implements ISelfPracticeSettingPresenter {

    /**
     * 班级信息，通过intent传递
     */
    private ClassInfo classInfo;

    /**
     * 数据来源
     */
    private ISelfPracticeSettingModel model = null;

    /**
     * The model is built in the constructor, so it exists before any request method can be called.
     */
    public SelfPracticeSettingPresenter() {
        model = new SelfPracticeSettingModel();
    }

    @Override
    public void getPracticesSetting() {
        model.getStudentPractices(new HttpCallBack<PracticeDTO>() {
            @Override
            public void netSuccess(PracticeDTO practiceSettingInfo) {
                // The view may detach before the response comes back; this check keeps the
                // callback from calling into a missing view.
                if (mView != null) {
                    mView.showPractices(practiceSettingInfo);
                }
            }
            @Override
            public void netFailure(int responseState, String list, Object obj, String exception) {
                if (mView != null) {
                    // The numeric state is passed on as text, for example 500 becomes "500". The
                    // obj argument is not forwarded, and null is passed in its place.
                    mView.requestFailed(responseState + "", list, null, exception);
                }
            }
        });
    }

    @Override
    public void savePractices(int publish, int weekends, float isAbnormalWarning, int funSimulation, int assess) {

        model.savePractices(false, publish, weekends, isAbnormalWarning, funSimulation, assess, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String s) {
                // The toast does not go through mView, so it appears even when no view is
                // attached.
                AppUtils.showToast("设置成功");
                if (mView != null) {
                    mView.saveSuccess();
                }
            }

            @Override
            public void netFailure(int responseState, String list, Object obj, String exception) {
                if (mView != null) {
                    mView.requestFailed(responseState + "", list, null, exception);
                }
            }
        }, true);
    }

    @Override
    public void initData(Intent intent) {
        // If the CLASS_INFO extra is missing, the current activity is closed, so the screen does
        // not carry on without a class. A present extra is cast straight to ClassInfo.
        Serializable serializable = intent.getSerializableExtra("CLASS_INFO");
        if (serializable != null) {
            classInfo = (ClassInfo) serializable;
        } else {
            AppUtils.killCurrentActivity();
        }
    }
}
