/*
 * Screen for viewing and editing an exam that already exists. The ExamSettingEntity arrives as the
 * "data" extra, AssignmentExamSettingLookPresenter loads it from the intent, and showView fills
 * the inherited widgets. Whether the exam has opened decides what stays editable: once it is open,
 * the title, start time and duration are disabled and their arrows hidden. Edits reach the
 * presenter through the same callbacks as the publish screen. On a successful update the screen
 * posts an ExamSettingChangeEvent with the new title and the transcript and answer flags, shows a
 * toast and closes.
 */
package com.xh.module.assignhomework.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.library.event.assign_homework.exam.ExamSettingChangeEvent;
import com.xh.module.assignhomework.contract.AssignmentExamSettingLookContract;
import com.xh.module.assignhomework.net.params.ExamUpdateParam;
import com.xh.module.assignhomework.presenter.AssignmentExamSettingLookPresenter;
import com.xh.module.assignhomework.ui.base.BaseExamSettingActivity;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;

public class AssignmentExamSettingLookActivity extends BaseExamSettingActivity<AssignmentExamSettingLookContract.View,AssignmentExamSettingLookPresenter>
        implements AssignmentExamSettingLookContract.View{
    // 查看页面
    public static void openPage(Context context, ExamSettingEntity entity) {
        // The whole entity goes into one extra, so its type must be one an Intent can carry
        // (Serializable or Parcelable).
        Intent intent = AppUtils.createNavigateIntent(context, AssignmentExamSettingLookActivity.class);
        intent.putExtra("data", entity);
        context.startActivity(intent);
    }

    @Override
    public AssignmentExamSettingLookPresenter initPresenter() {
        return new AssignmentExamSettingLookPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Loading is left to the presenter, and the widgets are filled later in showView.
        presenter.initData(getIntent());
    }

    /**
     * 显示数据
     *
     * @param entity ExamSettingEntity
     * @param isOpen 是否已经开启了
     */
    @Override
    public void showView(ExamSettingEntity entity, boolean isOpen) {
        // Every field is filled first, then isOpen decides what can be edited: an open exam has
        // its title, start time and duration inputs disabled, while an exam not yet open gets the
        // title listener so that edits reach the presenter.
        setExamTitle(entity.getTitle());
        autoStateText(presenter.getExamContentShowStr(), examContentTv);
        autoStateText(presenter.getPeopleShowStr(), examPeopleTv);
        tvHeaderRight.setVisibility(View.VISIBLE);
        autoStateText(getStartTimeShow(entity.getOpenTime()), examStartTimeTv);
        autoStateText(getTimeShow(entity.getExamDuration()), examTimeTv);
        initLookState();
        // The confirm button is reused and relabelled to save changes instead of publishing.
        examPushBt.setText("确认修改");
        if (isOpen) {
            tvHeaderRight.setText("已开启");
            setEnabled(false,  examTitleEt, examStartTimeTv, examTimeTv);
            setVisibility(View.GONE, examStartTimeIv, examTimeIv);
        } else {
            addExamTitleChangedListener();
            tvHeaderRight.setText("未开启");
        }
        // DtoHelper turns the entity's flag fields into booleans. The report and answer switches
        // get no text view, while audition and skip get theirs only when the exam is open.
        updateSwitchView(DtoHelper.toBoolean(entity.getShowTranscript()),reportSw,null);
        updateSwitchView(DtoHelper.toBoolean(entity.getShowAnswer()),answerSw,null);
        updateSwitchView(DtoHelper.toBoolean(entity.getAudioTest()),auditionWs,isOpen?auditionTextTv:null);
        updateSwitchView(DtoHelper.toBoolean(entity.getSkipDesc()),jumpTopicSw,isOpen?jumpTopicTextTv:null);
        // initSw runs after the switch states are set, in the same order as on the publish screen.
        initSw();

    }

    @Override
    public void showStartTime(long startTimestamp) {
        // Unlike the publish screen, the text is set directly and not through autoStateText.
        examStartTimeTv.setText(getStartTimeShow(startTimestamp));
    }

    @Override
    public void showTime(int examTimeMinute) {
        examTimeTv.setText(getTimeShow(examTimeMinute));
    }

    @Override
    public void updateConfirmState(boolean enable) {
        examPushBt.setEnabled(enable);
    }

    @Override
    public void updateSuccess(ExamUpdateParam param) {
        // The change event is built from the submitted parameters and carries only the transcript
        // flag, the answer flag and the title.
        ExamSettingChangeEvent event = new ExamSettingChangeEvent();
        event.setShowTranscript(param.getShowTranscript());
        event.setShowAnswer(param.getShowAnswer());
        event.setExamTitle(param.getTitle());
        EventBusHelper.post(event);
        MessageHelper.showToast("修改成功");
        finish();
    }

    @Override
    public void onTitleChange(String title) {
        presenter.setTitle(title);
    }

    @Override
    public void onSelectStartTime(View v) {
        presenter.showSelectStartTimeNewDialog(this);
    }

    @Override
    public void onExamTime(View v) {
        presenter.showExamTimeDialog(this);
    }

    @Override
    public void onReportChange(boolean isChecked, CompoundButton buttonView) {
        presenter.setReport(isChecked);
    }

    @Override
    public void onAnswerChange(boolean isChecked, CompoundButton buttonView) {
        presenter.setAnswer(isChecked);
    }

    @Override
    public void onAuditionChange(boolean isChecked, CompoundButton buttonView) {
        presenter.setAudition(isChecked);
    }

    @Override
    public void onJumpTopicChange(boolean isChecked, CompoundButton buttonView) {
        presenter.setJumpTopic(isChecked);
    }

    @Override
    public void onConfirm(Button v) {
        presenter.onConfirm();
    }
}
