/*
 * Shows the detail page of an oral task, with one tab per group named from the presenter's
 * TaskObjectDTO list and a header showing the task's test-pass count. Setup runs in the same order
 * as the hearing-task page: the presenter reads the intent, the tabs are built from its data, the
 * disk check runs and the export button is registered. The settings popup branches by task kind
 * into difficult-word, difficult-sentence or oral settings pages, and only the last one requests a
 * reload on return. As MainController it forwards grasp requests to the presenter, and the goGrasp
 * callbacks and goNewOralReportCard open the matching pages with the loaded HomeWork.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.xh.book.util.StringUtil;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.contract.homework.OralTaskDetailContract;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.presenter.impl.HomeWorkTaskDetailPresenter;
import com.xh.module_base.adapter.BaseTitleFragmentPagerAdapter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.bury.constant.BuryBusinessHelper;
import com.xh.module_base.extend.HomeWorkHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.manager.ExcelManager;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHActivityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeWorkOralTaskDetailActivity extends BaseTitleActivity<OralTaskDetailContract.View, HomeWorkTaskDetailPresenter> implements OralTaskDetailContract.View, OralTaskDetailContract.MainController {

    private BaseTitleFragmentPagerAdapter<Fragment> adapter;
    private TextView testPassTimeTv;

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_home_work_oral_task_detail;
    }

    @Override
    public void initView() {
        // The base title activity is set up before this page's own views are bound.
        super.initView();
        testPassTimeTv = findViewById(R.id.test_times_tv);

        presenter.initTaskDetail(getIntent());

        initTabView();

        presenter.checkDisk();

        initTest();
    }


    private void initTabView() {

        CustomViewPager mViewPager = findViewById(R.id.custom_view_pager);

        SlidingTabLayout slidingTabLayout = findViewById(R.id.sliding_tab_layout);

        // Tab titles use group names, and this list must line up with the fragment list by
        // position.
        final List<TaskObjectDTO> classInfos = presenter.getClassInfos();
        List<Fragment> fragments = presenter.getFragment();
        adapter = new BaseTitleFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return classInfos.get(position).getGroupName();
            }
        };

        mViewPager.setAdapter(adapter);
        // Keeps every group page alive and disables swiping, as on the hearing-task page.
        mViewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(mViewPager);
        mViewPager.setPagingEnabled(false);
    }

    private void initTest() {
        // For each page that implements ExcelView, adds its rows, or an empty list if null, under
        // the group name and task title. Shows one message per group and always returns true.
        ExcelManager.getInstance().addButton(getWindow().getDecorView(), (v) -> {
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment item = adapter.getItem(i);
                    if (item instanceof ExcelManager.ExcelView) {
                        List data = ListUtils.safeList(((ExcelManager.ExcelView) item).getData());
                        String classTitle = adapter.getPageTitle(i).toString();
                        ExcelManager.getInstance().getWorkAndCreate(classTitle).addData(presenter.getTitle(), data);
                        MessageHelper.showMessage(StringUtil.format("添加作业：%s 班级:%s 成功", presenter.getTitle(), classTitle));
                    }
                }
            }
            return true;
        });
    }

    @Override
    public void addListener() {
        super.addListener();
        addClickListener(R.id.header_more_iv);
        // Both ids are registered in one call alongside the header icon.
        addClickListener(R.id.excellent_exhibition_tv, R.id.reminder_student_release);
    }

    @Override
    public void onViewClick(View v, int id) {
        // Ids not matched below are not handled here.
        if (id == R.id.excellent_exhibition_tv) {
            //优秀作品评比
            HomeWork homeWork = presenter.getHomeWorkDetails();
            if (homeWork != null) {
                ExcellentTaskActivity.openPage(this, homeWork);
            } else {
                MessageHelper.showToast("获取作业信息失败，请退出重试");
            }
        } else if (id == R.id.reminder_student_release) {
            //提醒学生发布
            remind();
        } else if (id == R.id.header_more_iv) {
            showSortPopupWindow();
        }
    }

    private void showSortPopupWindow() {
        new CommonPopupWindow.Builder(this)
                .setView(R.layout.check_homework_dialog_normal_task_more)
                .setWidthAndHeight(DensityUtil.dp2px(156), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewInitListener((popup, v) -> {
                    v.findViewById(R.id.more_setting_tv).setOnClickListener(v2 -> {
                        popup.dismiss();
                        toSetHomework();
                    });
                }).setOutsideTouchable(true).create()
                .showAsDropDown(findViewById(R.id.header_more_iv), -DensityUtil.dp2px(120), 0);
    }

    private void toSetHomework() {
        HomeWork homeWork = presenter.getHomeWorkDetails();
        // Without loaded details none of the three target pages can be opened, so the method stops
        // after a toast.
        if (homeWork == null) {
            MessageHelper.showToast("任务数据丢失，无法查看设置");
            return;
        }

        // Difficult tasks open a look-only assign page for words or sentences, and every other
        // task opens the oral settings page with "IS_KOUYU" set to true.
        if (HomeWorkHelper.isDifficult(homeWork)) {
            if (HomeWorkHelper.isDifficultWord(homeWork)) { //难词
                DifficultWordAssignActivity.openLookPage(this, homeWork);
            } else { //难句
                DifficultSentencesAssignActivity.openLookPage(this, homeWork);
            }
        } else {//口语测试
            Intent intent = new Intent();
            intent.putExtra("HOME_WORK_KEY", presenter.getHomeWorkDetails());
            intent.putExtra("IS_KOUYU", true);
            XHActivityUtil.startActivity(this, HomeworkSettingUpdateActivity.class, intent);
            // Only this branch raises needRefresh, so returning from a difficult-word or
            // difficult-sentence page does not reload the task.
            presenter.needRefresh = true;
        }
    }

    /**
     * 提醒学生作业
     */
    public void remind() {
        Bundle bundle = new Bundle();
        // The reminder page gets the HomeWork under "HOME_DEATIAL", which may be null here.
        bundle.putSerializable("HOME_DEATIAL", presenter.getHomeWorkDetails());
        IntentUtils.skipActivity(ReminderHomeWorkActivity.class, bundle);
    }

    @Override
    public HomeWorkTaskDetailPresenter initPresenter() {
        return new HomeWorkTaskDetailPresenter();
    }

    @Override
    public void initHomeWorkInfo(HomeWork homeWork) {

        int testPass = homeWork.getTestPass();
        // The int count is printed after an "x", so a test-pass count of 3 shows as "x3".
        testPassTimeTv.setText(String.format(Locale.getDefault(), "x%s", testPass));

        String string = homeWork.getTitle();
        // An empty or null task title falls back to one built by the presenter.
        if (TextUtils.isEmpty(string)) {
            string = presenter.makeTitleHomeWork(homeWork);
        }
        setTitle(string);
    }

    @Override
    public void goGraspDifficultSentence(HomeWork homeWork, List<TaskClassSizeOutputDTO> classSizeOutputDTOS) {
        // A tracking event is recorded before the page opens. The class-size list must be an
        // ArrayList for the cast.
        BuryBusinessHelper.buryWithCategoryId("10257");
        OralGraspDifficultSentencesActivity.openPage(this, homeWork, (ArrayList<TaskClassSizeOutputDTO>) classSizeOutputDTOS);
    }

    @Override
    public void goGraspDifficultWord(HomeWork homeWork, List<TaskClassSizeOutputDTO> classSizeOutputDTOS) {
        // Same as the sentence path, with its own category id.
        BuryBusinessHelper.buryWithCategoryId("10258");
        OralGraspDifficultWordActivity.openPage(this, homeWork, (ArrayList<TaskClassSizeOutputDTO>) classSizeOutputDTOS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when toSetHomework opened the oral settings page beforehand.
        if (presenter.needRefresh) {
            presenter.refresh();
        }
    }

    @Override
    public void onGraspDifficultSentence() {
        // Delegates to the presenter, which decides whether to call goGraspDifficultSentence.
        presenter.onGraspDifficultSentence();
    }

    @Override
    public void onGraspDifficultWord() {
        presenter.onGraspDifficultWord();
    }

    @Override
    public void goNewOralReportCard(ArrayList<Detail> list, int index) {
        HomeWork homeWork = presenter.getHomeWorkDetails();
        // The report card needs the task. Without it only a toast is shown, and the row list and
        // index are dropped.
        if (homeWork != null) {
            OralReportCardActivity.Companion.openPager(this, homeWork, list, index);
        } else {
            MessageHelper.showToast("任务详细信息丢失，无法查看成绩单");
        }
    }
}
