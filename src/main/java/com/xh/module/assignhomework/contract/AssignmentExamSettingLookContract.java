/*
 * Declares the view, model and presenter roles for an exam setting page built around
 * ExamSettingEntity and ExamUpdateParam. The model offers update and updateAfter, each taking an
 * ExamUpdateParam and returning an RxJava Single of String.
 */
package com.xh.module.assignhomework.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.assignhomework.net.params.ExamUpdateParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

/**
 * 考试管理设置页面
 *
 */

public interface AssignmentExamSettingLookContract {

    interface View extends IBaseView {

        void showStartTime(long time);

        /**
         * Receives the settings entity together with a show flag.
         */
        void showView(ExamSettingEntity bean, boolean show);

        void showTime(int time);

        /**
         * Receives an ExamUpdateParam, the same type both model methods take.
         */
        void updateSuccess(ExamUpdateParam param);

        void updateConfirmState(boolean state);
    }


    interface Model {

        Single<String> update(ExamUpdateParam baseBean);

        Single<String> updateAfter(ExamUpdateParam baseBean);
    }

    interface Presenter extends IBasePresenter {
        void setTitle(String title);

        void initData(Intent intent);

        void setJumpTopic(boolean jumpTopic);

        void setReport(boolean report);

        void setAnswer(boolean answer);

        void setAudition(boolean audition);

        /**
         * Unlike the other exam setting presenter, this one returns the exam content and people
         * text as values instead of pushing them through a view method.
         */
        String getExamContentShowStr();

        String getPeopleShowStr();

        void showExamTimeDialog(FragmentActivity fragmentActivity);

        @Deprecated
        void showSelectStartTimeDialog(FragmentActivity fragmentActivity);

        void showSelectStartTimeNewDialog(FragmentActivity fragmentActivity);

        void onConfirm();
    }
}
