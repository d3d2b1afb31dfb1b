/*
 * Drives a report-card screen that steps through the ExamsBean entries of one exam, one student at
 * a time. init takes the parcelable AccessData from the intent, wraps every ExamsBean, checks the
 * starting index, shows the title and loads that index. onLast and onNext move the shared position
 * through loadDataByPosition. That method shows the student header and then requests and converts
 * that student's answers through the model chain. changeScore sends one question's new score for
 * the current student. On success it updates the cached total and redraws the header.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamReportCardContract;
import com.xh.module.checkhomework.help.QuestionsDataHelper;
import com.xh.module.checkhomework.model.ExamReportCardModel;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.ui.impl.ExamReportCardActivity;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.business.questions.show.controll.ChildController;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ExamReportCardPresenter extends BasePresenter<ExamReportCardContract.View>
        implements ExamReportCardContract.Presenter {
    private static final String TAG = "ExamReportCard";
    private ExamReportCardContract.Model model;
    private List<TaskExamReportCardWarpBean> cardWarpBeans;
    /**
     * Starts at -1 so the first valid index is never mistaken for the already-loaded one.
     */
    private int position = -1;

    public ExamReportCardPresenter() {
        model = new ExamReportCardModel();
    }

    private ExamReportCardActivity.AccessData accessData;
    private String bookId;

    /**
     * Set once in init from the wrapped list; the navigation checks compare against it.
     */
    private int count;

    @Override
    public void init(Intent intent) {
        // The extra is assigned inside the condition; a missing intent or missing "data"
        // parcelable closes the activity before any field is read.
        if (intent == null || (accessData = intent.getParcelableExtra("data")) == null) {
            MessageHelper.showToast("缺少必要参数");
            AppUtils.killCurrentActivity();
            return;
        }

        bookId = accessData.getBookId();
        cardWarpBeans = warpToReportCard(accessData.getExamsBean());
        count = cardWarpBeans.size();
        // This local shadows the field, which remains -1 until the first load succeeds.
        int position = accessData.getPosition();
        // An index outside 0 to count-1 closes the screen; for example, position 5 with 5 entries.
        if (!checkPosition(position)) {
            MessageHelper.showToast("数据异常，请刷新之后重新进入");
            AppUtils.killCurrentActivity();
            return;
        }
        // The title and bookId reach the view before the first student is loaded.
        if (mView != null) mView.showTitle(accessData.getTitle(), bookId);
        loadDataByPosition(position);
    }

    /**
     * Keeps the input order, so each wrapper's list index equals the position passed in
     * AccessData.
     */
    private List<TaskExamReportCardWarpBean> warpToReportCard(List<ExamTaskDetailModel.ExamsBean> exams) {
        List<TaskExamReportCardWarpBean> cardWarpBeans = new ArrayList<>(exams.size());
        for (ExamTaskDetailModel.ExamsBean bean : exams) {
            cardWarpBeans.add(new TaskExamReportCardWarpBean(bean));
        }
        return cardWarpBeans;
    }

    private void loadDataByPosition(int position) {
        // Repeated or out-of-range requests return early: onLast at index 0 asks for -1 and
        // nothing changes.
        if (!checkPosition(position) || this.position == position) {
            return;
        }
        // The field is updated before the asynchronous answer load, so score edits target the
        // student now displayed.
        this.position = position;
        // 加载用户信息
        TaskExamReportCardWarpBean reportCardWarpBean = getReportCardWarpBean(position);
        if (reportCardWarpBean == null) {
            return;
        }
        if (mView != null)
            mView.showUserView(reportCardWarpBean.getExamsBean(), haveLast(this.position), haveNext(this.position));
        // 加载用户答案
        autoRequest(Single.just(reportCardWarpBean)
                .flatMap(model.checkHomework(false))
                .flatMap(model.checkQuestionMap(bookId, false))
                .map(bean -> QuestionsDataHelper.INSTANCE.cardWarpBeanConvertToQuestionsWrapper(bean, bookId)), bean -> {
            if (mView != null) mView.showUserQuestion(bean);
        });
    }

    @Override
    public void onLast() {
        loadDataByPosition(position - 1);
    }

    @Override
    public void onNext() {
        loadDataByPosition(position + 1);
    }

    @Override
    public void changeScore(String questionId, float originScore, float score,
                            ChildController controller, DialogFragment dialogFragment) {
        // Captured once, so the success callback adjusts this student's total even after
        // navigation.
        TaskExamReportCardWarpBean currentReportCardWarpBean = getCurrentReportCardWarpBean();
        if (currentReportCardWarpBean == null) {
            MessageHelper.showToast("获取学生信息失败，请稍候再试");
            return;
        }
        ModifyQuestionScore modifyQuestionScore = new ModifyQuestionScore();
        modifyQuestionScore.setQuestionScore(score);
        modifyQuestionScore.setQuestionId(questionId);
        // The change is keyed by the ExamsBean id, together with the teacher id and name from
        // UserInfoUtil.
        modifyQuestionScore.setHomeWorkDetailId(currentReportCardWarpBean.getExamsBean().getId());
        modifyQuestionScore.setUserId(UserInfoUtil.getId());
        modifyQuestionScore.setUserName(UserInfoUtil.getName());
        autoRequest(model.changeHomeWorkScore(modifyQuestionScore), response -> {
            dialogFragment.dismiss();
            controller.setScore(score);
            ExamTaskDetailModel.ExamsBean examsBean = currentReportCardWarpBean.getExamsBean();
            // Adds the difference between the new and old question scores to the total, at one
            // decimal: 72.5 with an original of 4 and a new score of 2 gives 70.5.
            examsBean.setScore(NumberUtil.scale(examsBean.getScore() + score - originScore, 1));
            if (mView != null)
                mView.showUserView(currentReportCardWarpBean.getExamsBean(), haveLast(position), haveNext(position));
            MessageHelper.showToast("修改成功");
        });
    }

    private TaskExamReportCardWarpBean getCurrentReportCardWarpBean() {
        return getReportCardWarpBean(position);
    }

    private TaskExamReportCardWarpBean getReportCardWarpBean(int position) {
        // May return null for an index outside the list; changeScore checks for that case.
        return ListUtils.safeGet(position, cardWarpBeans);
    }

    private boolean checkPosition(int position) {
        return position >= 0 && position < count;
    }

    private boolean haveNext(int position) {
        // With 4 entries, position 3 is the last one with no next.
        return position < count - 1;
    }

    private boolean haveLast(int position) {
        // Position 0 has no previous entry.
        return position > 0;
    }
}
