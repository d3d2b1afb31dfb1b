/*
 * Defines the roles of the exam task detail screen. The presenter parses an Intent, then drives
 * the view with the homework, its classes, and toggles for showing error reports and answers. The
 * model reads and updates the exam setting through RxJava Singles. The presenter also exposes the
 * loaded HomeWork and book id to other callers.
 */
package com.xh.module.checkhomework.contract;

import android.content.Intent;
import android.widget.CompoundButton;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.checkhomework.net.params.ExamTaskSettingSearchParam;
import com.xh.module.checkhomework.net.params.ExamUpdateParam;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;

import java.util.List;

public interface ExamTaskDetailContract {

    interface View extends IBaseView {
        /**
         * 显示习题信息
         * @param homeWork
         * @param classInfos
         */
        void showView(HomeWork homeWork, List<ClassInfo> classInfos);

        /**
         * 设置控制的view
         * @param isReport true, 显示纠错
         * @param isAnswer true, 显示答案
         */
        void showControl(boolean isReport, boolean isAnswer);

        /**
         * Has the same int-plus-two-strings shape as notifyActivityBottomView in the exam task
         * detail tab contract.
         */
        void changeBottomControlView(int bgColor, String text, String rightText);
    }

    /**
     * getHomeWork and getBookId hand out presenter state that initTaskDetail fills from the
     * Intent. onReport and onAnswer receive the new checked state together with the CompoundButton
     * that changed.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 1. 解析传递参数
         * 2. 初始化数据&界面
         * @param intent
         */
        void initTaskDetail(Intent intent);

        /**
         * 点击切换语言时
         * @param isChecked
         * @param compoundButton
         */
        void onReport(boolean isChecked, CompoundButton compoundButton);

        /**
         * 点击查看解析时
         * @param isChecked
         * @param compoundButton
         */
        void onAnswer(boolean isChecked, CompoundButton compoundButton);

        /**
         * 这里默认不做本地更新，因为有编辑的入口时，就是进行编辑题目，这里不再进行编辑！！
         */
        void onLookSetting();

        HomeWork getHomeWork();

        String getBookId();
    }

    /**
     * changeExamSetting emits a String result for an update. getTaskExamSetting emits the current
     * ExamSettingEntity for a search param.
     */
    interface Model {

        Single<String> changeExamSetting(ExamUpdateParam body);

        Single<ExamSettingEntity> getTaskExamSetting(ExamTaskSettingSearchParam examTaskDetailSearchParam);
    }
}
