/*
 * Declares the view, model and presenter roles for the exam setting page. The model's pushExam
 * returns an RxJava Single, which emits exactly one String or one error.
 */
package com.xh.module.assignhomework.contract;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.xh.book.entity.Book;
import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.net.params.ExamPushParam;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * 考试管理设置页面
 *
 */

public interface AssignmentExamSettingContract {

    interface View extends IBaseView {
        void showPeople(String text);

        void showStartTime(long time);

        void showInitView(String title);

        void pushExamSuccess();

        void showTime(int time);

        void updateConfirmState(boolean state);
    }


    interface Model {
        Single<String> pushExam(ExamPushParam param);
    }

    /**
     * Each setter takes a single value and onConfirm takes none, so the class selection, title and
     * four boolean switches are handed over one call at a time.
     */
    interface Presenter extends IBasePresenter {
        void setTitle(String title);

        void setSelectClassInfo(ArrayList<BaseClass> selectClassInfo);

        void setJumpTopic(boolean isJumpTopic);

        void setReport(boolean isReport);

        void setAnswer(boolean isAnswer);

        void setAudition(boolean isAudition);

        ArrayList<BaseClass> getSelectClassInfo();

        void showExamTimeDialog(FragmentActivity fragmentActivity);

        /**
         * Kept beside showSelectStartTimeNewDialog; both take a FragmentActivity.
         */
        @Deprecated
        void showSelectStartTimeDialog(FragmentActivity fragmentActivity);

        void showSelectStartTimeNewDialog(FragmentActivity fragmentActivity);

        void onConfirm();

        Book getBook();

        void initData(Intent intent);
    }
}
