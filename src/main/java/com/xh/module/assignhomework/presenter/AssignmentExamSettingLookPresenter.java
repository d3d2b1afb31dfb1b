/*
 * Backs a screen that shows an existing exam's settings and lets the teacher edit them before
 * submitting. initData reads an ExamSettingEntity from the intent and builds an ExamUpdateParam
 * for its task id. Each edit method records a value in that param only when it differs from the
 * loaded entity, stores null otherwise, and then refreshes the confirm button through
 * checkedCanChangeView. isStart is fixed at load time and marks whether the exam opens within
 * twenty minutes or has already opened; onConfirm rechecks it and uses it to pick updateAfter or
 * update. initData must run first, since the other methods read settingEntity and examUpdateParam.
 */
package com.xh.module.assignhomework.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.assignhomework.contract.AssignmentExamSettingLookContract;
import com.xh.module.assignhomework.model.AssignmentExamSettingLookModel;
import com.xh.module.assignhomework.net.params.ExamUpdateParam;
import com.xh.module.assignhomework.widget.ExamTimeChooseDialog;
import com.xh.module.assignhomework.widget.TimeManagementDialog;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.dialog.TimeSelectDialog;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * @description: 考试查看
 */
public class AssignmentExamSettingLookPresenter extends BasePresenter<AssignmentExamSettingLookContract.View>
        implements AssignmentExamSettingLookContract.Presenter {
    /**
     * Created in the constructor; supplies the update request that submit passes to autoRequest.
     */
    private AssignmentExamSettingLookContract.Model model;
    /**
     * Settings as loaded from the intent; every edit is compared against these values, and nothing
     * here writes to them.
     */
    private ExamSettingEntity settingEntity;
    /**
     * Pending changes: a null field means that setting is unchanged, so the param carries only
     * real edits.
     */
    private ExamUpdateParam examUpdateParam;
    /**
     * Parses the strings built by the older start-time dialog, so its pattern must match the
     * string assembled there.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 开启考试的默认时间间隔(单位毫秒)
     * 考试前二十分钟不可修改
     */
    private long startExamInterval = TimeUnit.MINUTES.toMillis(20);
    /**
     * 是否已经允许考试了
     */
    private boolean isStart;

    public AssignmentExamSettingLookPresenter() {
        this.model = new AssignmentExamSettingLookModel();
    }

    @Override
    public void initData(Intent intent) {
        if (intent == null) {
            exit("参数不能为空");
            return;
        }
        settingEntity = (ExamSettingEntity) intent.getSerializableExtra("data");
        // A missing entity or an empty task id closes the screen, because the update param is
        // built from the task id and later calls read settingEntity.
        if (settingEntity == null || TextUtils.isEmpty(settingEntity.getTaskId())) {
            exit("参数不能为空");
            return;
        }

        examUpdateParam = new ExamUpdateParam(settingEntity.getTaskId());
        if (mView != null) {
            // isStart is captured once here, so onConfirm can tell whether the twenty-minute
            // boundary was crossed while the screen was open.
            isStart = checkedStartExam();
            mView.showView(settingEntity, isStart);
        }
    }

    /**
     * Shows the message and then finishes the current activity; callers return right after, so no
     * further work runs.
     */
    private void exit(String message) {
        MessageHelper.showToast(message);
        AppUtils.killCurrentActivity();
    }


    @Override
    public String getPeopleShowStr() {
        return JoinStringUtils.append(settingEntity.getTaskObject(), new JoinStringUtils.AppendCallbackAdapter<TaskObjectDTO>("、") {
            @Override
            public String getString(TaskObjectDTO item) {
                return item.getGroupName();
            }
        });
    }

    @Override
    public String getExamContentShowStr() {
        List<JobVolumeDTO> list = new ArrayList<>();
        //去除重复的
        for (JobVolumeDTO dto : settingEntity.getJobVolume()) {
            JobVolumeDTO existDTO = findById(dto.getBookId(), dto.getCatalogId(), list);
            if (existDTO == null) {
                list.add(dto);
            }
        }
        return JoinStringUtils.append(list, new JoinStringUtils.AppendCallbackAdapter<JobVolumeDTO>("、") {
            @Override
            public String getString(JobVolumeDTO item) {
                return item.getContent();
            }
        });
    }


    /**
     * Linear search on both ids; null means no match, and the caller then treats the entry as new.
     */
    private JobVolumeDTO findById(String bookId, String catalogId, List<JobVolumeDTO> list) {
        for (JobVolumeDTO dto : list) {
            if (XHStringUtil.equals(bookId, dto.getBookId()) && XHStringUtil.equals(catalogId, dto.getCatalogId())) {
                return dto;
            }
        }
        return null;
    }

    @Override
    public void showSelectStartTimeDialog(FragmentActivity activity) {
        new TimeManagementDialog(activity).setDayOffset(0)
                .builder().setTitle("设定考试开启时间")
                .setCancelable(true).isShowHour(true)
                .isShowMinute(true).setPositiveButton("确定", (v, date, time, min, sec) -> {
            try {
                // Pads min and sec to two digits and appends them to time, so min 9 and sec 5 give
                // "time 09:05", which sdf reads as hour 9, minute 5.
                String content = time + " " + String.format("%02d", min) + ":" + String.format("%02d", sec);
                //yyyy-MM-dd HH:mm
                Date currentDate = sdf.parse(content);
                Date newDate = new Date();
                // The parsed time has no seconds, so picking the current minute gives a time just
                // before now, and it is rejected.
                if (currentDate.getTime() < newDate.getTime()) {
                    CustomToastUtil.showErrorToast("开始开启时间不能早于当前时间");
                    return;
                }
                if (mView != null) {
                    mView.showStartTime(currentDate.getTime());
                }
                // Choosing the original open time again clears the pending value instead of
                // recording a change that does nothing.
                examUpdateParam.setOpenTime(currentDate.getTime() == settingEntity.getOpenTime() ? null : currentDate.getTime());
                checkedCanChangeView();
            } catch (Exception e) {
                //解析异常
                XHLog.e("Exception", e.toString());
                CustomToastUtil.showErrorToast("时间解析错误");
            }
        }).show();
    }

    private Date getOpenTime() {
        // Uses the pending open time if one was chosen, otherwise the stored one, so the picker
        // reopens on the latest choice.
        return new Date(examUpdateParam.getOpenTime() != null ? examUpdateParam.getOpenTime() : settingEntity.getOpenTime());
    }

    @Override
    public void showSelectStartTimeNewDialog(FragmentActivity activity) {
        new TimeSelectDialog().setInitDate(getOpenTime())
                .setCallback((flag, date, fragment) -> {
                    Date newDate = new Date();
                    if (date.getTime() < newDate.getTime()) {
                        CustomToastUtil.showErrorToast("考试开始时间不能早于当前时间");
                        return;
                    }
                    // Only dismissed after a valid time, so after a rejection the dialog stays
                    // open for another pick.
                    fragment.dismiss();
                    if (mView != null) {
                        mView.showStartTime(date.getTime());
                    }
                    examUpdateParam.setOpenTime(date.getTime() == settingEntity.getOpenTime() ? null : date.getTime());
                    checkedCanChangeView();
                }).show(activity.getSupportFragmentManager());
    }

    @Override
    public void showExamTimeDialog(FragmentActivity activity) {
        // Starts the picker at the pending duration if there is one, otherwise at the stored exam
        // duration.
        int currentDuration = examUpdateParam.getDuration() == null ? settingEntity.getExamDuration() : examUpdateParam.getDuration();
        new ExamTimeChooseDialog()
                .setInitSelect(currentDuration)
                .setCallback(select -> {
                    if (mView != null) {
                        mView.showTime(select);
                    }
                    examUpdateParam.setDuration(select == settingEntity.getExamDuration() ? null : select);
                    checkedCanChangeView();
                }).show(activity.getSupportFragmentManager());
    }


    @Override
    public void setTitle(String title) {
        // An empty title counts as unchanged, so this path never records an empty title.
        if (TextUtils.isEmpty(title) || title.equals(settingEntity.getTitle())) {
            examUpdateParam.setTitle(null);
        } else {
            examUpdateParam.setTitle(title);
        }
        checkedCanChangeView();
    }

    @Override
    public void setReport(boolean report) {
        // The boolean is turned into an int by warpEnable and compared with the stored value; a
        // match records null. The three setters below follow the same pattern.
        int state = examUpdateParam.warpEnable(report);
        examUpdateParam.setShowTranscript(state == settingEntity.getShowTranscript() ? null : state);
        checkedCanChangeView();
    }

    @Override
    public void setAnswer(boolean answer) {
        int state = examUpdateParam.warpEnable(answer);
        examUpdateParam.setShowAnswer(state == settingEntity.getShowAnswer() ? null : state);
        checkedCanChangeView();
    }

    @Override
    public void setAudition(boolean audition) {
        int state = examUpdateParam.warpEnable(audition);
        examUpdateParam.setAudioTest(state == settingEntity.getAudioTest() ? null : state);
        checkedCanChangeView();
    }

    @Override
    public void setJumpTopic(boolean jumpTopic) {
        int state = examUpdateParam.warpEnable(jumpTopic);
        examUpdateParam.setSkipDesc(state == settingEntity.getSkipDesc() ? null : state);
        checkedCanChangeView();
    }

    @Override
    public void onConfirm() {
        // If the exam crossed the twenty-minute mark since loading, isStart no longer matches what
        // the screen shows or which request to send, so the screen closes and must be reopened.
        if (checkedStartExam() != isStart) {
            exit("当前设置界面发生改变，请重进");
            return;
        }
        // Runs the same check that drives the confirm button, including isStart.
        if (!checkedCanChange()) {
            MessageHelper.showToast("至少修改一项");
            return;
        }
        submit(examUpdateParam, isStart);
    }

    /**
     * Works on the shared examUpdateParam, so values filled in here stay set after the call;
     * updateOnce chooses model.updateAfter over model.update.
     */
    private void submit(ExamUpdateParam param, boolean updateOnce) {
        if (param.getOpenTime() != null) {
            // Checked again because time may have passed since the open time was picked.
            if (param.getOpenTime() < System.currentTimeMillis()) {
                MessageHelper.showToast("考试开始时间不能早于当前时间");
                return;
            }
            // Open time and duration are always sent together: a new open time brings the stored
            // duration, and a new duration alone brings the stored open time.
            if (param.getDuration() == null) {
                param.setDuration(settingEntity.getExamDuration());
            }
        }
        if (param.getDuration() != null && param.getOpenTime() == null) {
            param.setOpenTime(settingEntity.getOpenTime());
        }
        // On success the view receives the param as sent, including any values filled in above.
        autoRequest(updateOnce ? model.updateAfter(param) : model.update(param), result -> {
            if (mView != null) {
                mView.updateSuccess(param);
            }
        });


    }


    /**
     * 比较时间和当前时间相比是否可更改时间
     *
     * @return 是: 该时间按照已经开启时间计算
     * 否: 该时间以当前时间计算
     */
    private boolean checkedStartExam() {
        // A past open time gives a negative difference and also counts as started; an exam opening
        // in 15 minutes gives 15 ≤ 20, so true.
        return settingEntity.getOpenTime() - System.currentTimeMillis() <= startExamInterval;
    }

    /**
     * 是否能更改
     */
    private void checkedCanChangeView() {
        if (mView != null) {
            // Called after every edit, so the confirm button shows whether any change remains.
            mView.updateConfirmState(checkedCanChange());
        }
    }

    private boolean checkedCanChange() {
        // Returns false when this is called before initData has built the param.
        return examUpdateParam != null && examUpdateParam.canUpdate(isStart);
    }
}
