/*
 * Defines the view, presenter and model roles of the exam report card screen. That screen steps
 * through students one at a time and lets the teacher change a question's score. The presenter
 * reads its arguments from an Intent, moves between students on next and last, and pushes results
 * to the view. The model returns RxJava Singles, and three of its methods return Function
 * factories shaped for a flatMap chain over TaskExamReportCardWarpBean.
 */
package com.xh.module.checkhomework.contract;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.xh.library.data.bean.question.Questions;
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailEntity;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.tingsd.business.questions.show.controll.ChildController;
import com.xh.xhcore.common.base.IBasePresenter;
import com.xh.xhcore.common.base.IBaseView;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public interface ExamReportCardContract {
    /**
     * showUserView receives ExamTaskDetailModel.ExamsBean, part of the same model type the exam
     * task detail tab loads. It also receives two flags that decide whether the previous and next
     * student controls can be tapped.
     */
    interface View extends IBaseView {

        /**
         * 分享页面底部显示
         * @param title
         * @param option 空字符串：不显示题目
         */
        void showTitle(String title, String option);

        /**
         * 加载数据成功后的响应接口
         * @param data
         */
        void showUserQuestion(TaskExamReportCardWarpBean data);

        /**
         * 界面改变
         * @param user
         * @param enableLast 是否可以点击上个用户
         * @param enableNext 是否可以点击下个用户
         */
        void showUserView(ExamTaskDetailModel.ExamsBean user, boolean enableLast, boolean enableNext);
    }

    /**
     * onNext and onLast take no student argument, so the current student position has to live
     * inside the presenter. init is the only method that receives the launch Intent. changeScore
     * carries both the old and the new score together with the question controller and the open
     * dialog.
     */
    interface Presenter extends IBasePresenter {
        /**
         * Activity.onrecieve
         * 解析参数
         *
         * @param data
         */
        void init(Intent data);

        /**
         * 点击了下一位
         */
        void onNext();

        /**
         * 点击了上一位
         */
        void onLast();

        /**
         * 修改成绩
         * @param userId
         * @param prevScore
         * @param lastScore
         * @param controller
         * @param dialogFragment
         */
        void changeScore(String userId, float prevScore, float lastScore, ChildController controller, DialogFragment dialogFragment);
    }

    /**
     * Each Function factory matches the parameter type of Single.flatMap. checkQuestionMap and
     * checkHomework both map the wrapper bean to a Single of the same bean, so they can be chained
     * back to back. createQuestionMap instead ends in a map keyed by Integer.
     */
    interface Model {

        Single<String> changeHomeWorkScore(ModifyQuestionScore modifyQuestionScore);

        /**
         * 处理逻辑：
         * 1. 根据当前用户id,在map中获取预保存的习题，获取预保存习题id
         * 2. 根据当前习题id,在complexQuestions中进行过滤
         *
         * @param userId
         * @param taskQuestionsIds
         */
        Single<List<Questions>> getQuestions(String userId, List<String> taskQuestionsIds);

        Single<HomeWorkDetailEntity> getTaskHomeWorkDetail(String taskId);

        /**
         * 1 转化成预，组合好习题，根据taskQuestionId 分类
         *
         * @param taskId
         * @return
         */
        Function<TaskExamReportCardWarpBean, SingleSource<Map<Integer, List<Questions>>>> createQuestionMap(String taskId);

        //该方法没有实际获取数据， 只是跟选中题目类型一样，对内部数据进行排序而已.

        /**
         * 2. 选中1题的类型，再对预习大题类别重排序，与bean中精简习题列表一一对应
         *
         * @param taskId
         * @param reviewed
         * @return
         */
        Function<TaskExamReportCardWarpBean, SingleSource<TaskExamReportCardWarpBean>> checkQuestionMap(String taskId, boolean reviewed);

        /**
         * 构造习题和作业相关的实体类
         *
         * @param reviewed
         * @return
         */
        Function<TaskExamReportCardWarpBean, SingleSource<TaskExamReportCardWarpBean>> checkHomework(boolean reviewed);

    }
}
