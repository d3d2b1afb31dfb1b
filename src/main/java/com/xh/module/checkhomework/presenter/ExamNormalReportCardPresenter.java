/*
 * Drives a report-card screen that pages through one list of Detail records, one student at a
 * time. init reads the parcelable AccessData from the intent, wraps each Detail in a
 * TaskExamNormalReportCardWarpBean and checks the starting index before the first load. onLast and
 * onNext shift the shared position by one through loadDataByPosition. That method shows the
 * student header and, unless the detail is marked for redo, runs the model chain that fetches and
 * converts that student's answers. changeScore and changeState send edits for a student, then
 * update the in-memory Detail, post an event and refresh the view once the request succeeds.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.bean.TaskExamNormalReportCardWarpBean;
import com.xh.module.checkhomework.contract.ExamNormalReportCardContract;
import com.xh.module.checkhomework.eventbus.ChangeScoreEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.help.QuestionsDataHelper;
import com.xh.module.checkhomework.model.ExamNormalReportCardModel;
import com.xh.module.checkhomework.model.entity.ModifyQuestionScore;
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam;
import com.xh.module.checkhomework.ui.impl.ExamNormalReportCardActivity;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.NumberUtil;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.business.questions.show.controll.ChildController;
import com.xh.tingsd.commoncore.help.EventBusHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExamNormalReportCardPresenter extends BasePresenter<ExamNormalReportCardContract.View>
        implements ExamNormalReportCardContract.Presenter {
    private static final String TAG = "ExamReportCard";
    private ExamNormalReportCardContract.Model model;
    private List<TaskExamNormalReportCardWarpBean> cardWarpBeans;
    /**
     * Starts at -1 so that the first valid index passes the "same position" guard in
     * loadDataByPosition and gets loaded.
     */
    private int position = -1;

    public ExamNormalReportCardPresenter() {
        model = new ExamNormalReportCardModel();
    }

    private ExamNormalReportCardActivity.AccessData accessData;

    private String bookId;

    /**
     * Cached size of cardWarpBeans, set in init; checkPosition, haveNext and haveLast depend on
     * it, so init must run before any navigation.
     */
    private int count;

    @Override
    public void init(Intent intent) {
        // The parcelable is assigned inside the condition, so a null intent or a missing "data"
        // extra both close the activity before any field is used.
        if (intent == null || (accessData = intent.getParcelableExtra("data")) == null) {
            MessageHelper.showToast("缺少必要参数");
            AppUtils.killCurrentActivity();
            return;
        }

        bookId = accessData.getBookId();
        cardWarpBeans = warpToReportCard(accessData.getDetailList());
        count = cardWarpBeans.size();
        // This local shadows the field, which stays -1 until loadDataByPosition accepts the index.
        int position = accessData.getPosition();
        // Valid indexes are 0 to count-1; for example, with 3 details a passed position of 3
        // closes the screen.
        if (!checkPosition(position)) {
            MessageHelper.showToast("数据异常，请刷新之后重新进入");
            AppUtils.killCurrentActivity();
            return;
        }
        // The view receives AccessData before the first student is loaded.
        if (mView != null) mView.initDataSuccess(accessData);
        loadDataByPosition(position);
    }

    /**
     * Builds one wrapper per Detail in the same order, so a list index matches the position
     * carried in AccessData.
     */
    private List<TaskExamNormalReportCardWarpBean> warpToReportCard(List<Detail> details) {
        List<TaskExamNormalReportCardWarpBean> cardWarpBeans = new ArrayList<>(details.size());
        for (Detail detail : details) {
            cardWarpBeans.add(new TaskExamNormalReportCardWarpBean(detail));
        }
        return cardWarpBeans;
    }

    private void loadDataByPosition(int position) {
        // Stepping past either end is a no-op: with count 3, onNext at position 2 asks for 3,
        // which fails checkPosition and leaves position unchanged.
        if (!checkPosition(position) || this.position == position) {
            return;
        }
        // The index is stored before the answer request, so changeScore and
        // getCurrentReportCardWarpBean already refer to this student while the request is pending.
        this.position = position;
        // 加载用户信息
        TaskExamNormalReportCardWarpBean reportCardWarpBean = getReportCardWarpBean(position);
        if (reportCardWarpBean == null) {
            return;
        }
        Detail detail = reportCardWarpBean.getDetail();
        if (mView != null)
            mView.showUserView(detail, haveLast(this.position), haveNext(this.position));
        // A detail marked for redo shows only its header; no answer request is made for it.
        if (detail.isRedo()) {
            return;
        }
        // 加载用户答案
        autoRequest(Single.just(reportCardWarpBean)
                .flatMap(model.checkHomework(false))
                .flatMap(model.checkQuestionMap(bookId, false))
                .map(bean -> QuestionsDataHelper.INSTANCE.toQuestionsWrapper(bean, bookId)), bean -> {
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
        // The bean is captured here, so the success callback updates this student even if the
        // position changes before the response arrives.
        TaskExamNormalReportCardWarpBean currentReportCardWarpBean = getCurrentReportCardWarpBean();
        if (currentReportCardWarpBean == null) {
            MessageHelper.showToast("获取学生信息失败，请稍候再试");
            return;
        }
        ModifyQuestionScore modifyQuestionScore = new ModifyQuestionScore();
        modifyQuestionScore.setQuestionScore(score);
        modifyQuestionScore.setQuestionId(questionId);
        // The score change is tied to the student's Detail id; the teacher's id and name come from
        // UserInfoUtil.
        modifyQuestionScore.setHomeWorkDetailId(currentReportCardWarpBean.getDetail().getId());
        modifyQuestionScore.setUserId(UserInfoUtil.getId());
        modifyQuestionScore.setUserName(UserInfoUtil.getName());
        autoRequest(model.changeHomeWorkScore(modifyQuestionScore), response -> {
            dialogFragment.dismiss();
            controller.setScore(score);
            Detail detail = currentReportCardWarpBean.getDetail();
            // The total is shifted by the per-question delta and scaled to one decimal: a total of
            // 80.0 with an original score of 5 and a new score of 8 gives 83.0.
            detail.setScore(NumberUtil.scale(detail.getScore() + score - originScore, 1));
            // The event carries the detail id and its new total as a float, so other screens can
            // update the same student.
            EventBusHelper.post(new ChangeScoreEvent(detail.getId(), detail.getScore().floatValue()));
            if (mView != null)
                mView.showUserView(currentReportCardWarpBean.getDetail(), haveLast(position), haveNext(position));
            MessageHelper.showToast("修改成功");
        });
    }

    public TaskExamNormalReportCardWarpBean getCurrentReportCardWarpBean() {
        return getReportCardWarpBean(position);
    }

    private TaskExamNormalReportCardWarpBean getReportCardWarpBean(int position) {
        // Callers treat a null result as "no current student", for example while position is still
        // -1.
        return ListUtils.safeGet(position, cardWarpBeans);
    }

    private boolean checkPosition(int position) {
        // Accepts only indexes in the range [0, count).
        return position >= 0 && position < count;
    }

    /**
     * With count 3, only positions 0 and 1 have a next entry.
     */
    private boolean haveNext(int position) {
        return position < count - 1;
    }

    /**
     * Only index 0 has no previous entry.
     */
    private boolean haveLast(int position) {
        return position > 0;
    }

    /**
     * 卓越/再练 操作
     */
    @Override
    public void changeState(final HomeWorkChangeStateParam bean, final Detail detail) {
        // The Detail is changed only after the server accepts the action. Action types outside 0–2
        // leave it untouched, but the event is still posted and the view is still notified.
        autoRequest(model.changeHomeWorkState(bean), response -> {
            switch (bean.getActionType()) {
                case 0:
                    //取消卓越标记
                    detail.setExcellentStatus(false);
                    break;
                case 1:
                    //设置卓越标记
                    detail.setExcellentStatus(true);
                    break;
                case 2:
                    //标记为重做
                    detail.redo();
                    break;
                default:
                    break;
            }
            //通知
            EventBus.getDefault().post(new ExOrReEvent(bean.getHomeWorkDetailId(), bean.getActionType()));
            // The view receives both the request and the updated Detail to redraw the marks.
            if (mView != null)
                mView.changeHomeWorkStateSuccess(bean, detail);
        });
    }
}
