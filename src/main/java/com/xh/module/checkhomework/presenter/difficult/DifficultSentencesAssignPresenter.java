/*
 * Prepares and submits a difficult-sentence assignment, or shows an existing homework in view
 * mode. `init` chooses the mode from the "isAssign" extra. In assign mode it reads the push
 * parameter and sentence list, then applies the settings saved last time. Choosing sentences and a
 * score then fill in the students, volume name, translation and the single task object on the
 * shared push parameter. `submit` validates and sends the parameter. On success it saves the
 * settings for the next opening and posts a `PushTask` event. The push parameter, the selected
 * list and the remembered translation are shared across these calls.
 */
package com.xh.module.checkhomework.presenter.difficult;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean;
import com.xh.module.checkhomework.contract.difficult.DifficultSentencesAssignContract;
import com.xh.module.checkhomework.help.DifficultHelper;
import com.xh.module.checkhomework.model.difficult.DifficultSentencesAssignModel;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.StringUtil;
import com.xh.tingsd.commoncore.help.DataPorterHelper;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class DifficultSentencesAssignPresenter extends BasePresenter<DifficultSentencesAssignContract.View> implements DifficultSentencesAssignContract.Presenter {

    //首次跳转到布置的TaskObject只有一个
    public final static String TARGET_NAME = "提升组";

    /**
     * 是否是布置
     */
    private boolean isAssign = true;

    /**
     * Set by the view and written into the saved settings only after a successful submit.
     */
    private long saveEndTime;

    /**
     * Translation value to restore when the selected sentences have translations; it starts as
     * toInt(false) and is replaced by the saved setting or the push parameter's value.
     */
    private Integer lastTranslation = DtoHelper.toInt(false);

    /**
     * 布置参数
     */
    private TaskDifficultPushParam pushParam;
    /**
     * 筛选结果
     */
    private List<DifficultSentenceOutputDTO> dtos = new ArrayList<>();

    /**
     * 已选择的内容
     */
    private List<DifficultSentenceOutputDTO> selectDtos = new ArrayList<>();

    private DifficultSentencesAssignContract.Model model = new DifficultSentencesAssignModel();

    @Override
    public String init(Intent intent) {
        // Checked first because both init paths hand their result directly to the view.
        if (mView == null) {
            return "缺少View显示";
        }
        // Stays true when the extra is absent.
        isAssign = intent.getBooleanExtra("isAssign", isAssign);
        if (isAssign){
            return initAssign(intent,mView);
        } else {
            return initLook(intent,mView);
        }
    }

    private String initAssign(Intent intent, DifficultSentencesAssignContract.View view) {
        pushParam = intent.getParcelableExtra("pushParam");
        dtos = ListUtil.safeNoNullList(DataPorterHelper.getFromIntent("data", intent));
        if (pushParam == null || dtos.isEmpty()) {
            return "缺少必要参数";
        }
        // Runs before changeSelectContent so the saved translation is already on the push
        // parameter when the selection callback reads it.
        DifficultWorkSettingSaveBean settingSaveBean = initSetting();
        if (settingSaveBean != null) {
            lastTranslation = settingSaveBean.getTranslate();
        }
        changeSelectContent(dtos);
        // Creates or updates the single task object that check() requires before submitting.
        changeScore(pushParam.getCcMinScore());
        view.assignView(pushParam, settingSaveBean);
        return null;
    }

    private DifficultWorkSettingSaveBean initSetting() {
        // pushParam is non-null here because initAssign returned early otherwise, so these
        // settings land on the real parameter.
        TaskDifficultPushParam pushParam = getPushParam();
        DifficultWorkSettingSaveBean settingSaveBean = DifficultHelper.getDifficultSentencesSetting();
        if (settingSaveBean != null) {
            pushParam.setTestPass(settingSaveBean.getCount());
            if (settingSaveBean.getTestScore() != null) {
                pushParam.setTestRequire(DtoHelper.getOpen());
                // A saved test score is raised to at least 60: 55 becomes 60, while 75 stays 75.
                pushParam.setTestScore(Math.max(settingSaveBean.getTestScore(), 60));
            }
            if (settingSaveBean.getTranslate() != null) {
                pushParam.setTranslation(settingSaveBean.getTranslate());
            }
            if (settingSaveBean.getExcellentScore() != null) {
                pushParam.setAutoExcellent(DtoHelper.getOpen());
                // A saved excellent score is raised to at least 50 in the same way.
                pushParam.setExcellentScore(Math.max(settingSaveBean.getExcellentScore(), 50));
            }
        }
        return settingSaveBean;
    }

    private String initLook(Intent intent, DifficultSentencesAssignContract.View view) {
        HomeWork homeWork = (HomeWork) DataPorterHelper.getFromIntent("data", intent);
        if (homeWork == null) {
            return "缺少必要参数";
        }
        view.lookView(homeWork);
        return null;
    }

    public int getLastTranslation() {
        return lastTranslation == null ? DtoHelper.toInt(false) : lastTranslation;
    }

    @Override
    public void changeSelectContent(List<DifficultSentenceOutputDTO> dtos) {
        if (dtos == null || dtos.isEmpty()) {
            MessageHelper.showToast("所选内容为空");
            return;
        }
        selectDtos.clear();
        selectDtos.addAll(dtos);
        autoRequest(model.createStudentsBean(selectDtos), studentBeans -> {
            TaskDifficultPushParam pushParam = getPushParam();
            //遍历更新必须使用最后一次进入页面的翻译设置
            //考虑有些没有翻译
            if (pushParam.getTranslation() != null) {
                // Remembered before the override below, so a selection without translations, which
                // nulls the field, does not erase the last real setting.
                lastTranslation = pushParam.getTranslation();
            }
            pushParam.setStudents(studentBeans);
            // For a title "Unit 1" and three sentences this gives "Unit 1(3句)".
            String jobVolumeName = StringUtil.format("%s(%d句)", pushParam.getTitle(), selectDtos.size());
            pushParam.setJobVolumeName(jobVolumeName);
            // Translation is kept only when the first selected sentence has one.
            if (!haveTranslation(selectDtos)) {
                pushParam.setTranslation(null);
            } else {
                pushParam.setTranslation(getLastTranslation());
            }
            if (mView != null) {
                mView.updateTranslation(pushParam.getTranslation(), true);
                mView.changeContent(pushParam.getTitle(), selectDtos.size(), jobVolumeName);
            }
        });
    }

    private boolean haveTranslation(List<DifficultSentenceOutputDTO> dtos) {
        // An empty or missing list yields no first element, which counts as having no translation.
        DifficultSentenceOutputDTO dto = ListUtil.safeGet(0, dtos);
        if (dto != null) {
            return dto.haveTranslation();
        }
        return false;
    }

    @Override
    public void changeScore(int score) {
        if (mView != null) {
            mView.changeTargetAndScore(TARGET_NAME, score);
        }
        changeTaskObjectBeanScore(score);
    }

    /**
     * Keeps one task object: if the list is empty it adds one named TARGET_NAME, otherwise it
     * updates the first one's minimum score. When pushParam is unset, the update goes to a
     * temporary object and is not kept.
     */
    private void changeTaskObjectBeanScore(int score) {
        List<TaskDifficultPushParam.TaskObjectBean> bean = getPushParam().getTaskObject();
        TaskDifficultPushParam.TaskObjectBean objectBean = ListUtil.safeGet(0, bean);
        if (objectBean == null) {
            bean.add(new TaskDifficultPushParam.TaskObjectBean(TARGET_NAME, score));
        } else {
            objectBean.setMinScore(score);
        }
    }

    public List<DifficultSentenceOutputDTO> getDtos() {
        return dtos;
    }

    public List<DifficultSentenceOutputDTO> getSelectDtos() {
        return selectDtos;
    }

    @Override
    public TaskDifficultPushParam getPushParam() {
        return pushParam == null ? new TaskDifficultPushParam() : pushParam;
    }

    @Override
    public void setSaveEndTime(long saveEndTime) {
        this.saveEndTime = saveEndTime;
    }

    @Override
    public void submit(String title, View view) {
        // Disabled to block repeated taps while the request runs; it is re-enabled after a
        // validation failure or by the last callback passed to autoRequest.
        view.setEnabled(false);
        TaskDifficultPushParam param = getPushParam();
        // A blank or whitespace-only title keeps the existing one; a non-blank title is stored
        // untrimmed.
        if (!TextUtils.isEmpty(title == null ? "" : title.trim())) {
            param.setTitle(title);
        }
        String content = check(param);
        if (!TextUtils.isEmpty(content)) {
            MessageHelper.showToast(content);
            view.setEnabled(true);
            return;
        }
        autoRequest(model.assignDifficultSentences(param), success -> {
            // Settings are saved only after a successful assignment, so a failed submit leaves the
            // previous settings in place.
            saveSetting(param);
            EventBusHelper.post(new PushTask(param.getBookType()));
            if (mView != null) {
                mView.assignSuccess();
            }
        }, () -> view.setEnabled(true));
    }

    private void saveSetting(TaskDifficultPushParam param) {
        DifficultWorkSettingSaveBean setting = new DifficultWorkSettingSaveBean();
        setting.setCount(param.getTestPass());
        setting.setSubmitTime(saveEndTime);
        // The test and excellent scores are saved only when their switches are on, so initSetting
        // turns each switch back on next time only if its score was saved.
        if (DtoHelper.toBoolean(param.getTestRequire())) {
            setting.setTestScore(param.getTestScore());
        }
        setting.setTranslate(param.getTranslation());
        if (DtoHelper.toBoolean(param.getAutoExcellent())) {
            setting.setExcellentScore(param.getExcellentScore());
        }
        setting.setRateTime(param.getRateTime());
        DifficultHelper.saveDifficultSentencesSetting(setting);
    }

    private String check(TaskDifficultPushParam param) {
        // Checks the content first (volume name and students) and then the target, and returns the
        // first problem found or null.
        if (TextUtils.isEmpty(param.getJobVolumeName()) || (param.getStudents().isEmpty())) {
            return "作业内容为空，无法创建作业";
        }
        if (param.getTaskObject().isEmpty()) {
            return "布置对象为空，无法创建作业";
        }
        return null;
    }
}
