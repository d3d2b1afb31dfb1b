/*
 * Shows one exam task as a pager with one tab per class, each an ExamTaskDetailTabFragment, plus
 * switches for report and answer visibility and a bottom bar with the average score and time.
 * initView binds the views and hands the launching intent to the presenter. The view callbacks
 * showView and showControl then build the pager and enable the switches. A toggle reaches the
 * presenter only through a guard that first disables the switch. Changes made on another screen
 * arrive as an EventBus event and are applied without reaching the presenter. Tabs report their
 * averages and item clicks back through changeBottomControlView and onItem.
 */
package com.xh.module.checkhomework.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.event.assign_homework.exam.ExamSettingChangeEvent;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.ClassHomeWorkSituationAdapter;
import com.xh.module.checkhomework.contract.ExamTaskDetailContract;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.presenter.ExamTaskDetailPresenter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试任务-任务单元详情
 */
public class ExamTaskDetailActivity extends BaseTitleActivity<ExamTaskDetailContract.View, ExamTaskDetailPresenter> implements ExamTaskDetailContract.View, ExamTaskDetailTabFragment.TabCallback {

    private static final String TAG = "ExamTaskDetailActivity";
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private TextView averageScoreTv;
    private TextView averageTimeTv;
    private SwitchButton reportSw;
    private SwitchButton answerSw;

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_assign_exam_task_detail;
    }

    @Override
    public ExamTaskDetailPresenter initPresenter() {
        return new ExamTaskDetailPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        tabLayout = findViewById(R.id.sliding_tab_layout);
        viewPager = findViewById(R.id.custom_view_pager);
        averageScoreTv = findViewById(R.id.average_score_tv);
        averageTimeTv = findViewById(R.id.average_time_tv);
        reportSw = findViewById(R.id.report_sw);
        answerSw = findViewById(R.id.answer_sw);
        addClickListener(R.id.header_more_iv);
        // Runs after every view lookup, because the presenter's view callbacks write to these
        // fields.
        presenter.initTaskDetail(getIntent());
    }

    @Override
    public void showView(HomeWork homeWork, List<ClassInfo> classInfos) {
        setTitle(homeWork.getTitle());
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are built in class-list order, so fragment i sits at pager page i;
        // changeBottomControlView and onItem both rely on this index.
        for (int i = 0, size = classInfos.size(); i < size; i++) {
            ClassInfo classInfo = classInfos.get(i);
            fragments.add(ExamTaskDetailTabFragment.newInstance(i, homeWork.getTaskId(), classInfo.getClazzId()));
        }
        ClassHomeWorkSituationAdapter pagerAdapter = new ClassHomeWorkSituationAdapter(getSupportFragmentManager(), classInfos, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With n class tabs a limit of n keeps every tab alive once created. Offscreen tabs can
        // still finish loading and report averages, which changeBottomControlView then filters
        // out.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showControl(boolean report, boolean answer) {
        // The guard listeners are attached only after these initial setChecked calls, so the first
        // display of the server state never reaches the presenter.
        reportSw.setEnabled(true);
        reportSw.setChecked(report);
        answerSw.setEnabled(true);
        answerSw.setChecked(answer);
        initSwitchListener();
    }

    /**
     * After a toggle the switch stays disabled, and the switch itself is handed to the presenter
     * along with its new state.
     */
    private void initSwitchListener() {
        addCheckedChangeListener(reportSw, (buttonView, isChecked) ->
                presenter.onReport(isChecked, reportSw));
        addCheckedChangeListener(answerSw, ((buttonView, isChecked) ->
                presenter.onAnswer(isChecked, answerSw)));
    }


    private void addCheckedChangeListener(CompoundButton view, CompoundButton.OnCheckedChangeListener clickListener) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only an enabled switch forwards a change, and it is disabled first, so further
                // toggles are dropped while one is pending. A programmatic setChecked on a
                // disabled switch is also ignored here.
                if (buttonView.isEnabled()) {
                    buttonView.setEnabled(false);
                    clickListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.header_more_iv) {
            showMorePop();
        }
    }

    private void showMorePop() {
        // The popup is 156dp wide and drops down below the more icon, shifted 120dp to the left.
        new CommonPopupWindow.Builder(this).
                setView(R.layout.check_homework_dialog_exam_task_more).
                setWidthAndHeight(DensityUtil.dp2px(156), ViewGroup.LayoutParams.WRAP_CONTENT).
                setViewInitListener((popupWindow, popupWindowView) -> {
                    View pv = popupWindowView.findViewById(R.id.more_setting_tv);
                    // The popup is dismissed before the presenter opens the settings.
                    pv.setOnClickListener(vv -> {
                        popupWindow.dismiss();
                        presenter.onLookSetting();
                    });
                }).setOutsideTouchable(true).create().showAsDropDown(findViewById(R.id.header_more_iv), -DensityUtil.dp2px(120), 0);

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamSettingChangeEvent(ExamSettingChangeEvent event) {
        // A null field means that setting did not change. Each switch is disabled around
        // setChecked so the guard listener swallows the change and no new request is sent to the
        // presenter.
        Integer showTranscript = event.getShowTranscript();
        if (showTranscript != null) {
            reportSw.setEnabled(false);
            reportSw.setChecked(DtoHelper.toBoolean(showTranscript));
            reportSw.setEnabled(true);
        }
        Integer showAnswer = event.getShowAnswer();
        if (showAnswer != null) {
            answerSw.setEnabled(false);
            answerSw.setChecked(DtoHelper.toBoolean(showAnswer));
            answerSw.setEnabled(true);
        }
        String examTitle = event.getExamTitle();
        // An empty title in the event leaves the current title in place.
        if (!TextUtils.isEmpty(examTitle)) {
            setTitle(examTitle);
        }
    }

    @Override
    public void changeBottomControlView(int index, String score, String time) {
        // 只有当前选中的tab才更新控制view
        if (viewPager.getCurrentItem() == index) {
            // Example: if tab 1 is showing and tab 0 reports "85", "12min", the bar is left
            // unchanged.
            averageScoreTv.setText(score);
            averageTimeTv.setText(time);
        }
    }

    @Override
    public boolean onItem(int index ,List<ExamTaskDetailModel.ExamsBean> exams, int position) {
        // If the homework is not loaded yet, nothing opens and false is returned; the tab stores
        // this result as its refresh-on-return flag.
        HomeWork info = presenter.getHomeWork();
        if (info != null) {
            ExamReportCardActivity.AccessData accessData = new ExamReportCardActivity.AccessData();
            accessData.setIndex(index);
            accessData.setExamsBean(exams);
            accessData.setPosition(position);
            accessData.setTitle(info.getTitle());
            accessData.setBookId(info.getBookId());
            ExamReportCardActivity.openPage(this, accessData);
            // Returning true makes the calling tab auto-refresh when it resumes after the report
            // page.
            return true;
        }
        return false;
    }

}
