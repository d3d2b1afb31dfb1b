/*
 * Screen for publishing a mock exam. The book id and the teacher's chapter selection arrive as
 * intent extras and go to AssignmentExamPresenter, and the presenter's state is shown in the
 * setting widgets this class inherits. Each user action (title edit, switch toggle, time pickers,
 * confirm) goes straight to the presenter, which calls back the show methods and
 * updateConfirmState to refresh the views. Class selection runs in a separate activity started for
 * a result, and its answer comes back in onActivityResult. After a successful publish the screen
 * returns RESULT_OK, closes, and posts a PushTask event that carries the book's category id when a
 * book is known.
 */
package com.xh.module.assignhomework.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.xh.book.entity.Book;
import com.xh.module.assignhomework.bean.TempBookBean;
import com.xh.module.assignhomework.contract.AssignmentExamSettingContract;
import com.xh.module.assignhomework.presenter.AssignmentExamPresenter;
import com.xh.module.assignhomework.ui.base.BaseExamSettingActivity;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AssignmentExamSettingActivity extends BaseExamSettingActivity<AssignmentExamSettingContract.View,AssignmentExamPresenter>
        implements AssignmentExamSettingContract.View{

    // 发布页面
    public static void openPage(Context context, String bookId, TempBookBean tempBookBean) {
        Intent intent = AppUtils.createNavigateIntent(context, AssignmentExamSettingActivity.class);
        intent.putExtra("USER_CHOOSE_BOOK_UNIT_SECTION_LIST", tempBookBean);
        intent.putExtra("BOOK_ID", bookId);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as openPage, and the caller gets RESULT_OK back under
     * pushTaskRequestCode once pushExamSuccess runs.
     */
    public static void openPageForResult(Activity activity, String bookId, TempBookBean tempBookBean, int pushTaskRequestCode) {
        Intent intent = AppUtils.createNavigateIntent(activity, AssignmentExamSettingActivity.class);
        intent.putExtra("USER_CHOOSE_BOOK_UNIT_SECTION_LIST", tempBookBean);
        intent.putExtra("BOOK_ID", bookId);
        activity.startActivityForResult(intent, pushTaskRequestCode);
    }
    @Override
    public AssignmentExamPresenter initPresenter() {
        return new AssignmentExamPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        addExamTitleChangedListener();
        // The default title is 模拟考试 followed by today's month and day; on 3 May, for example, it
        // reads 模拟考试0503.
        setExamTitle(String.format(Locale.getDefault(), "模拟考试%s", getMonth2Day()));
        // 默认值
        auditionWs.setChecked(true);
        onAuditionChange(true, auditionWs);
        jumpTopicSw.setChecked(true);
        onJumpTopicChange(true,jumpTopicSw);
        initSw();
        // The presenter reads the book and the selection from the launching intent last, after the
        // view defaults are in place.
        presenter.initData(getIntent());

    }

    /**
     * Gives the month and day, two digits each, in the device locale: 5 March gives 0305.
     */
    public String getMonth2Day() {
        return new SimpleDateFormat("MMdd", Locale.getDefault()).format(new Date());
    }

    /**
     * 老师选择的内容
     */

    @Override
    public void showInitView(String showInfo) {
        examContentTv.setText(showInfo);
    }

    /**
     * 老师选择的班级或者是学生
     */

    @Override
    public void showPeople(String showInfo) {
        autoStateText(showInfo, examPeopleTv);
    }

    /**
     * 开考时间
     *
     * @param startTimestamp long
     */
    @Override
    public void showStartTime(long startTimestamp) {
        autoStateText(getStartTimeShow(startTimestamp), examStartTimeTv);
    }

    /**
     * 考试时长
     *
     * @param examTimeMinute int
     */
    @Override
    public void showTime(int examTimeMinute) {
        autoStateText(getTimeShow(examTimeMinute), examTimeTv);
    }

    @Override
    public void updateConfirmState(boolean enable) {
        // The presenter decides when publishing is allowed, and this only turns the button on or
        // off.
        examPushBt.setEnabled(enable);
    }

    @Override
    public void pushExamSuccess() {
        MessageHelper.showToast("发布成功");
        // The result is set and finish is called first, then the PushTask is posted; with no book
        // the event goes out with no type set.
        setResult(Activity.RESULT_OK);
        finish();
        PushTask pushTask = new PushTask();
        Book book = presenter.getBook();
        if (book != null) {
            pushTask.setType(book.getCategoryId());
        }
        EventBusHelper.post(pushTask);
    }

    @Override
    public void onTitleChange(String title) {
        presenter.setTitle(title);
    }

    @Override
    public void onSelectPeople(View v) {
        goSelectPeople();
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

    /**
     * 去选择班级
     */
    private void goSelectPeople() {
        // Passes the presenter's current class selection to the picker; the picker's answer is
        // handled in onActivityResult under request code 4099.
        LayoutObjectSetActivity.openPageForResult(this, presenter.getSelectClassInfo(), false, true);
    }

    /**
     * 选择班级返回
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4099 with non-null data updates the selection, so a picker that returns no
        // intent leaves the presenter's selection as it was.
        if (requestCode == 4099 && data != null) {
            presenter.setSelectClassInfo(LayoutObjectSetActivity.getResult(data));
        }
    }
}
