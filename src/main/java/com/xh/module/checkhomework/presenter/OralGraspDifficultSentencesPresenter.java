/*
 * Presenter for the oral difficult-sentence screen. init reads the homework and class size list
 * from the Intent and derives the filter through OralDifficultFilterHelper. getParam turns the
 * homework's task id and the filter's group, people count and score into the query that loadData
 * sends. changeFilterBean checks, saves and shows a new filter. loadItemDetailData fetches one
 * sentence's details, and createPushParam builds the request for assigning follow-up homework.
 * filterErrorQuestion drops entries without a question. init must succeed first, because getParam
 * dereferences the homework unguarded.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.contract.OralGraspDifficultSentencesContract;
import com.xh.module.checkhomework.help.OralDifficultFilterHelper;
import com.xh.module.checkhomework.model.OralGraspDifficultSentencesModel;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultSentenceDetailSearchParam;
import com.xh.module.checkhomework.net.params.GetExamTaskDifficultSentenceParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class OralGraspDifficultSentencesPresenter extends BasePresenter<OralGraspDifficultSentencesContract.View> implements OralGraspDifficultSentencesContract.Presenter {

    private OralGraspDifficultSentencesContract.Model model = new OralGraspDifficultSentencesModel();

    private HomeWork homeWork;
    /**
     * Default filter until init replaces it with the helper's result; changeFilterBean replaces it
     * again later.
     */
    private OralDifficultFilterBean oralDifficultFilterBean = new OralDifficultFilterBean();
    private List<TaskClassSizeOutputDTO> sizeOutputDTOS;

    /**
     * Returns null on success, otherwise a message for the caller to show; both failure paths
     * share the same text.
     */
    @Override
    public String init(Intent intent) {
        if (intent == null) {
            return "缺少重要参数,请稍后操作";
        }
        homeWork = (HomeWork) intent.getSerializableExtra("home_work");

        // A missing or empty class list is treated as failure, just like a missing homework.
        sizeOutputDTOS = intent.getParcelableArrayListExtra("class_info");
        if (homeWork == null || sizeOutputDTOS == null || sizeOutputDTOS.isEmpty()) {
            return "缺少重要参数,请稍后操作";
        }
        //处理过滤信息
        oralDifficultFilterBean = OralDifficultFilterHelper.getSentenceSentence(sizeOutputDTOS);
        return null;
    }


    /**
     * homeWork is used without a null check, so this is only valid after init returned null.
     */
    public GetExamTaskDifficultSentenceParam getParam() {
        GetExamTaskDifficultSentenceParam param = new GetExamTaskDifficultSentenceParam();
        param.setTaskId(homeWork.getTaskId());
        param.setGroupId(oralDifficultFilterBean.getSelectGroupId());
        param.setNoStandardNum(oralDifficultFilterBean.getPeopleCount());
        param.setMinStandardScore(oralDifficultFilterBean.getScore());
        return param;
    }

    @Override
    public String getTaskId() {
        // Falls back to an empty string when no homework was loaded.
        return homeWork == null ? "" : homeWork.getTaskId();
    }

    public String getBookId() {
        return homeWork == null ? "" : homeWork.getBookId();
    }

    @Override
    public GetExamTaskDifficultSentenceParam getSentenceParam() {
        return getParam();
    }

    @Override
    public OralDifficultFilterBean getOralDifficultFilterBean() {
        return oralDifficultFilterBean;
    }

    @Override
    public void loadFilterData() {
        if (mView == null) {
            return;
        }
        mView.changeFilterBean(oralDifficultFilterBean);
    }

    public HomeWork getHomeWork() {
        return homeWork;
    }

    @Override
    public void loadData() {
        //获取到 基本参数   bookId  classId  语音完成人数要求 最低分数要求
        String bookId = getBookId();
        GetExamTaskDifficultSentenceParam param = getParam();
        // doFinally calls onLoadDataEnd on both success and error, so the view can always end its
        // loading state.
        safeHandleDefError(model.getExamTaskDifficultSentence(bookId, param).doFinally(() -> {
            if (mView != null) {
                mView.onLoadDataEnd();
            }
        }), data -> {
            if (mView != null) {
                mView.loadDataSuccess(data);
            }
        });

    }


    /**
     * 改变筛选条件
     */
    @Override
    public void changeFilterBean(OralDifficultFilterBean filterBean) {
        // The caller's object itself is stored. check runs before saving, so the persisted and
        // displayed filter are both the checked one.
        this.oralDifficultFilterBean = filterBean;
        oralDifficultFilterBean.check();
        OralDifficultFilterHelper.saveSentenceSentence(this.oralDifficultFilterBean);
        loadFilterData();
    }

    /**
     * 筛选出来以后 只需要加载每一个item数据进行显示就可以
     */
    @Override
    public void loadItemDetailData(DifficultSentenceOutputDTO dto) {
        // The query uses the current task id. On success getParam() is rebuilt at response time,
        // so the view receives the filter as it stands then.
        DifficultSentenceDetailSearchParam param = new DifficultSentenceDetailSearchParam(getTaskId());
        param.setQuestionId(dto.getQuestionId());
        param.setUserIds(dto.getUserIds());
        autoRequest(model.loadDifficultSentenceDetail(param), token -> {
            if (mView != null) {
                mView.loadItemDataSuccess(dto, token, getParam());
            }
        });
    }

    @Override
    public TaskDifficultPushParam createPushParam() {
        // Returns null after the toast, so callers must handle a null result.
        if (homeWork == null) {
            MessageHelper.showToast("作业数据为空，无法进行布置作业");
            return null;
        }
        TaskDifficultPushParam params = new TaskDifficultPushParam(homeWork.getBookId(), homeWork.getBookType(), homeWork.getTaskId(), 1100);
        params.setTitle(homeWork.getTitle());
        // The push score sits five below the filter score; a filter score of 80 gives 75.
        params.setCcMinScore(oralDifficultFilterBean.getScore() - 5);
        params.setDifficult(1);
        return params;
    }

    /**
     * 把没有题目的异常数据 直接过滤掉
     */
    @Override
    public List<DifficultSentenceOutputDTO> filterErrorQuestion(List<DifficultSentenceOutputDTO> input) {
        ArrayList<DifficultSentenceOutputDTO> dtos = new ArrayList<>();
        // input itself must not be null. Null entries and entries without a question are dropped
        // silently.
        for (DifficultSentenceOutputDTO dto : input) {
            if (dto == null) {
                continue;
            }
            if (dto.haveQuestion()) {
                dtos.add(dto);
            }
        }
        // Three entries with one valid return one entry and only the second toast. Non-empty input
        // with none valid triggers both toasts. Empty input triggers only the first toast, since 0
        // equals 0.
        if (dtos.isEmpty()) {
            MessageHelper.showToast("难句作业内容数据异常，请联系启明老师解决");
        }
        if (dtos.size() != input.size()) {
            MessageHelper.showToast("难句作业内容中有句子数据异常，已自动过滤。");
        }
        return dtos;
    }
}
