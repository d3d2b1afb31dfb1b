/*
 * Defines the roles of the screen that assigns difficult sentences as homework. The presenter
 * reads an Intent, tracks the selected sentences, per-position score changes and an end time, and
 * submits a TaskDifficultPushParam. The model turns the selection into per-student entries and
 * sends the assignment, both as Singles.
 */
package com.xh.module.checkhomework.contract.difficult;

import android.content.Intent;

import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface DifficultSentencesAssignContract {
    interface Model{
        /**
         * Turns the selected sentences into the StudentsBean type nested in
         * TaskDifficultPushParam, the object that assignDifficultSentences sends.
         */
        Single<List<TaskDifficultPushParam.StudentsBean>> createStudentsBean(List<DifficultSentenceOutputDTO> selectContent);
        Single<String> assignDifficultSentences(TaskDifficultPushParam assignmentParams);
    }

    interface View extends IBaseView{
        void changeContent(String content, int userCount, String fromPageContentDetail);//切换selectContent内容
        void changeTargetAndScore(String targetAndScore, int questionCount);//选择的题目变动
        void assignView(TaskDifficultPushParam pushParam, DifficultWorkSettingSaveBean settingSaveBean);//布置作业成功回调
        void assignSuccess();//布置作业成功
        void lookView(HomeWork homeWork);
        void updateTranslation(Integer position, boolean isTranslation);// 变化原文模式
    }

    interface Presenter extends IBasePresenter{
        String init(Intent intent);//初始化参数
        void changeScore(int position);//降分动作传递当前position
        /**
         * android.view.View is written in full because the simple name View here means this
         * contract's nested View interface.
         */
        void submit(String bookId, android.view.View view);//提交作业
        TaskDifficultPushParam getPushParam();
        void changeSelectContent(List<DifficultSentenceOutputDTO> selectContent);
        void setSaveEndTime(long endTime);
    }
}
