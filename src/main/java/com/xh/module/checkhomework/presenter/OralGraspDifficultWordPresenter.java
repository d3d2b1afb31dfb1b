/*
 * Loads the hard words or sentences of one oral homework task and turns the teacher's picks into
 * an assignment push parameter. `init` reads the homework and class list from the intent, seeds
 * the search parameter, and builds the filter from a helper. `loadData` copies the current filter
 * into the shared search parameter on every call. `changeFilterBean` swaps in, checks, saves and
 * shows a new filter. `checkWord` hands word tasks straight to the view, but looks up sentence and
 * other tasks first and keeps only the words that were found. `init` must succeed first: without a
 * homework, `createPushParam` returns null and `checkWord` stops with a toast.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.contract.OralGraspDifficultWordContract;
import com.xh.module.checkhomework.help.OralDifficultFilterHelper;
import com.xh.module.checkhomework.model.OralGraspDifficultWordModel;
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.DifficultWordSearchParam;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.MessageHelper;
import com.xh.tingsd.commoncore.help.ListFindHelper;
import com.xh.tingsd.resourcebasic.bean.WordSearchResult;
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;
import com.xh.tingsd.resourcebasic.help.WordHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OralGraspDifficultWordPresenter extends BasePresenter<OralGraspDifficultWordContract.View> implements OralGraspDifficultWordContract.Presenter {
    /**
     * One search parameter is reused across loads: task id and type are set once in init, and the
     * filter fields are overwritten by getParam before each request.
     */
    private DifficultWordSearchParam param = new DifficultWordSearchParam();
    private OralGraspDifficultWordContract.Model model = new OralGraspDifficultWordModel();
    /**
     * 作业信息
     */
    private HomeWork homeWork;
    /**
     * 班级信息
     */
    private List<TaskClassSizeOutputDTO> sizeOutputDTOS;

    /**
     * 筛选信息
     */
    private OralDifficultFilterBean oralDifficultFilterBean = new OralDifficultFilterBean();

    @Override
    public String init(Intent intent) {
        // Returns null when all required extras are present, otherwise a message string.
        if (intent == null) {
            return "缺少重要参数,请稍后操作";
        }
        homeWork = (HomeWork) intent.getSerializableExtra("home_work");
        sizeOutputDTOS = intent.getParcelableArrayListExtra("class_info");
        // An empty class list counts as missing, so the helper below is only called with at least
        // one class.
        if (homeWork == null || sizeOutputDTOS == null || sizeOutputDTOS.isEmpty()) {
            return "缺少重要参数,请稍后操作";
        }
        param.setTaskId(homeWork.getTaskId());
        param.setTaskType(homeWork.getTaskType());
        // Replaces the default filter created at the field, which stays in use only if init fails.
        oralDifficultFilterBean = OralDifficultFilterHelper.getWordByHomeWork(homeWork, sizeOutputDTOS);
        return null;
    }

    public boolean isWord() {
        return homeWork != null && homeWork.isWordTask();
    }

    public boolean isSentence() {
        return homeWork != null && homeWork.isSentenceTask();
    }

    public DifficultWordSearchParam getParam() {
        // Taking the values from the current filter on every call means a changed filter applies
        // to the next loadData without rebuilding the parameter.
        param.setGroupId(oralDifficultFilterBean.getSelectGroupId());
        param.setNoStandardNum(oralDifficultFilterBean.getPeopleCount());
        param.setMinStandardScore(oralDifficultFilterBean.getScore());
        return param;
    }

    @Override
    public String getTaskId() {
        return homeWork == null ? "" : homeWork.getTaskId();
    }

    public String getBookId() {
        return homeWork == null ? "" : homeWork.getBookId();
    }

    @Override
    public OralDifficultFilterBean getOralDifficultFilterBean() {
        return oralDifficultFilterBean;
    }

    @Override
    public void loadFilterData() {
        if (mView != null) {
            mView.changeFilterBean(oralDifficultFilterBean);
        }
    }

    @Override
    public void loadData() {
        // doFinally calls onLoadDataEnd whether the request succeeds, fails or is disposed, so the
        // view always learns the load ended.
        safeHandleDefError(model.getExamTaskDifficultWord(getParam()).doFinally(() -> {
            if (mView != null) {
                mView.onLoadDataEnd();
            }
        }), dtos -> {
            if (mView != null) {
                // Non-word results are numbered from 1 in the order received, so three sentences
                // get 1, 2, 3; word results keep the index they arrived with.
                if (!isWord()) {
                    for (int i = 0; i < dtos.size(); i++) {
                        dtos.get(i).setIndex(i + 1);
                    }
                }
                mView.loadDataSuccess(dtos);
            }
        });
    }

    @Override
    public void changeFilterBean(OralDifficultFilterBean oralDifficultFilterBean) {
        this.oralDifficultFilterBean = oralDifficultFilterBean;
        // The bean is checked before it is saved and shown, so the stored and displayed values are
        // the checked ones.
        this.oralDifficultFilterBean.check();
        OralDifficultFilterHelper.saveWordByHomeWork(homeWork, oralDifficultFilterBean);
        loadFilterData();
    }

    @Override
    public TaskDifficultPushParam createPushParam() {
        if (homeWork == null) {
            return null;
        }
        // Built from the homework's book and task fields plus the fixed constant 1300.
        TaskDifficultPushParam pushParam = new TaskDifficultPushParam(homeWork.getBookId(), homeWork.getBookType(), homeWork.getTaskId(), 1300);
        pushParam.setTitle(homeWork.getTitle());
        // Sets the minimum score 5 below the filter score, so a filter score of 80 gives 75.
        pushParam.setCcMinScore(oralDifficultFilterBean.getScore() - 5);
        return pushParam;
    }

    @Override
    public void checkWord(List<DifficultWordOutputDTO> selectedWords) {
        // The view is held in a local so the asynchronous lookup callback reports to the same view
        // that was checked here.
        OralGraspDifficultWordContract.View view = mView;
        TaskDifficultPushParam pushParam = createPushParam();
        if (view == null || pushParam == null) {
            MessageHelper.showToast("作业数据为空，无法进行布置作业");
            return;
        }
        if (isWord()) {
            // Word tasks skip the lookup: every selected word passes and the error list is empty.
            pushParam.setDifficult(4);
            view.checkWordResult(pushParam, selectedWords, new ArrayList<>());
        } else {
            // Sentence tasks use difficulty 3 and other non-word tasks use 5.
            pushParam.setDifficult(isSentence() ? 3 : 5);
            checkWord(selectedWords, result -> {
                List<DifficultWordOutputDTO> successDtos = new ArrayList<>();
                for (WordDetailEntity entity : result.getSuccessWord()) {
                    // Each found entity is matched back to a selected DTO by exact text equality,
                    // and entities with no matching DTO are dropped.
                    ListFindHelper.FindResult<DifficultWordOutputDTO> findResult = ListFindHelper.find(selectedWords, dto -> entity.getWord().equals(dto.getDifficultWord()));
                    if (findResult.getValue() != null) {
                        successDtos.add(findResult.getValue());
                    }
                }
                view.checkWordResult(pushParam, successDtos, result.getErrorWord());
            });
        }
    }

    private void checkWord(List<DifficultWordOutputDTO> selectedWords, Consumer<WordSearchResult> consumer) {
        // Collects the text of every selected DTO, in selection order, as the lookup input.
        List<String> words = new ArrayList<>();
        for (DifficultWordOutputDTO dto : selectedWords) {
            words.add(dto.getDifficultWord());
        }
        autoRequest(WordHelper.INSTANCE.searchWordDetailResult(words), consumer);
    }
}
