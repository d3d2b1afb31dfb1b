/*
 * Shows the detail page of a hearing task, with one tab per class whose fragments and class list
 * come from the presenter. initView runs in a fixed order: it binds the title view, lets the
 * presenter read the launch intent, builds the tabs from presenter data, runs the presenter's disk
 * check and then registers the spreadsheet export button. Clicks lead to exit, the excellent-works
 * page, the reminder page or a popup that opens the settings page. Opening settings sets
 * presenter.needRefresh so that onResume reloads the task. The activity also serves as the
 * Controller that the tab fragments ask for the HomeWork through getHomeWork.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xh.book.util.StringUtil;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.contract.homework.HearTaskDetailContract;
import com.xh.module.checkhomework.presenter.HomeWorkHearTaskDetailPresenter;
import com.xh.module_base.adapter.BaseTitleFragmentPagerAdapter;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.manager.ExcelManager;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.Sliding2TabLayout;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class HomeWorkHearTaskDetailActivity extends BaseActivity<HearTaskDetailContract.View, HomeWorkHearTaskDetailPresenter> implements HearTaskDetailContract.View, HearTaskDetailContract.Controller {

    private TextView titleTv;
    private BaseTitleFragmentPagerAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_home_work_hear_task_detail;
    }

    @Override
    public void initView() {

        titleTv = findViewById(R.id.pager_title_tv);

        // Must run before initTabView, because the tab setup reads the class list and the
        // fragments from the presenter.
        presenter.initTaskDetail(getIntent());

        initTabView();

        presenter.checkDisk();

        initTest();
    }


    private void initTabView() {

        CustomViewPager mViewPager = findViewById(R.id.custom_view_pager);
        Sliding2TabLayout slidingTabLayout = findViewById(R.id.sliding_tab_layout);
        slidingTabLayout.setTabPadding(20);

        // getPageTitle indexes this list by page position, so it must be in the same order as the
        // fragment list and hold at least as many entries. A shorter list throws
        // IndexOutOfBoundsException when that tab's title is asked for.
        final List<ClassInfo> classInfos = presenter.getClassInfos();
        List<Fragment> fragments = presenter.getFragment();
        adapter = new BaseTitleFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return classInfos.get(position).getClazzName();
            }
        };
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so every class page stays alive. With 3 classes the
        // limit is 3 and no page is torn down when tabs change.
        mViewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(mViewPager);
        // Swiping between class pages is turned off.
        mViewPager.setPagingEnabled(false);
    }

    /**
     * Registers an export button on the window's decor view. For each page whose fragment
     * implements ExcelView, it adds that page's rows to the entry keyed by the tab title, under
     * the presenter's task title. A null row list becomes an empty one through safeList. One
     * message is shown per exported class, and the callback returns true whether or not any page
     * took part.
     */
    private void initTest() {
        ExcelManager.getInstance().addButton(getWindow().getDecorView(), (v) -> {
            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    Fragment item = adapter.getItem(i);
                    if(item instanceof ExcelManager.ExcelView){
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
        addClickListener(R.id.come_back);
        addClickListener(R.id.header_more_iv);
        addClickListener(R.id.excellent_exhibition_tv);
        addClickListener(R.id.reminder_student_release);
    }

    @Override
    public void onViewClick(View v) {
        // The base class handles the click first, then the view id picks the action.
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.come_back) {
            //退出当前界面
            AppUtils.killCurrentActivity();
        } else if (id == R.id.excellent_exhibition_tv) {
            //优秀作品评比
            HomeWork homeWork = presenter.getHomeWorkDetails();
            // Details can be null before the presenter has loaded them, and in that case only a
            // toast is shown.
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
        } else {
            // Ids not listed in addListener end up here and are only logged.
            XHLog.e("orin", "click invalid");
        }
    }

    /**
     * Builds a popup 156dp wide and drops it below the "more" icon, shifted 120dp to the left. Its
     * single entry dismisses the popup before opening the settings page.
     */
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

    /**
     * Sends the presenter's current HomeWork, which is not null-checked here, and false for the
     * "IS_KOUYU" flag. The oral detail activity passes true for that flag.
     */
    private void toSetHomework() {
        Intent intent = new Intent();
        intent.putExtra("HOME_WORK_KEY", presenter.getHomeWorkDetails());
        intent.putExtra("IS_KOUYU", false);
        XHActivityUtil.startActivity(this, HomeworkSettingUpdateActivity.class, intent);
        // The flag is raised as the settings page opens, so the onResume that runs on return calls
        // presenter.refresh.
        presenter.needRefresh = true;
    }

    /**
     * 提醒学生作业
     */
    public void remind() {
        // The HomeWork travels under the "HOME_DEATIAL" key to the reminder page.
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOME_DEATIAL", presenter.getHomeWorkDetails());
        IntentUtils.skipActivity(ReminderHomeWorkActivity.class, bundle);
    }

    @Override
    public HomeWorkHearTaskDetailPresenter initPresenter() {
        return new HomeWorkHearTaskDetailPresenter();
    }

    @Override
    public void initHomeWorkInfo(HomeWork homeWork) {
        String string = homeWork.getTitle();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to a title
        // built by the presenter.
        if (TextUtils.isEmpty(string)) {
            string = presenter.makeTitleHomeWork(homeWork);
        }
        titleTv.setText(string);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads when an earlier step, such as toSetHomework, has raised needRefresh.
        if (presenter.needRefresh) {
            presenter.refresh();
        }
    }

    @Override
    public HomeWork getHomeWork() {
        // Returns null while no presenter exists. Tab fragments reach this method through their
        // Controller lookup.
        return presenter == null ? null : presenter.getHomeWorkDetails();
    }
}
