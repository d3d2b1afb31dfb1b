/*
 * Shows one homework task's per-class results as fragment pages in a view pager with tabs, and
 * lets the teacher sort, filter and act on them. The presenter is loaded from the launching intent
 * first, and then supplies the class list, the fragments, the speaking-mode flag and the homework
 * details that every later step reads. Sort choices are not applied here: they are posted as
 * TaskSortEvent messages on the default EventBus for the page fragments to handle. Two popup
 * windows are built on first use and reused after that. A needRefresh flag on the presenter links
 * the settings screen to the refresh in onResume.
 */
package com.xh.module.checkhomework.ui.impl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.ClassHomeWorkSituationAdapter;
import com.xh.module.checkhomework.eventbus.TaskSortEvent;
import com.xh.module.checkhomework.presenter.impl.HomeWorkTaskDetailPresenter;
import com.xh.module.checkhomework.ui.IHomeWorkTaskDetailView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.OnClickHelper;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.Sliding2TabLayout;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared state: isAsc is one sort direction used by both time-sort buttons, and filterView records
 * an overlay placed on the window's decor view, which the back key removes before it closes the
 * screen.
 */
public class HomeWorkTaskDetailActivity extends BaseActivity<IHomeWorkTaskDetailView, HomeWorkTaskDetailPresenter>
        implements IHomeWorkTaskDetailView {

    private CustomViewPager customViewPager;

    private Sliding2TabLayout sliding2TabLayout;

    private LinearLayout homeWorkStudentLl;

    private View homeworkPopView;

    private TextView popAllTv;

    private TextView excellentExhibitionTv;

    private PopupWindow studentHomeWorkSituationPop = null;

    private TextView unlinsten;
    private TextView linsten;
    private TextView upload;

    private ImageView sorByTimeIconIv;

    private ImageView sorByTimeIconIvKouyu;

    private TextView reminderStudentReleaseTv;
    private PopupWindow sortPopupWindow;
    private View sortPopupWindowView;
    /**
     * The direction sent by the next time-sort tap; each tap sends the current value and then
     * flips it, so the first tap sends false.
     */
    private boolean isAsc = false;

    private TextView testPassTimeTv;

    private TextView titleTv;

    /**
     * Guards showQuestionErrorDialog; no code in this class sets it back to false, so that dialog
     * appears at most once per activity instance.
     */
    private boolean isShowDialog;

    /**
     * Null when no overlay is recorded; onBackPressed uses it to decide between removing the
     * overlay and finishing.
     */
    private View filterView;

    /**
     * Updated on every page selection; it holds the index of the page the pager last reported as
     * selected.
     */
    private int currentIndex = 0;

    private View timeSortLayout;
    private View timeSortLayoutKouyu;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_task_detail;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initView() {
        testPassTimeTv = (TextView) findViewById(R.id.test_times_tv);
        titleTv = ((TextView) findViewById(R.id.pager_title_tv));
        // This must run before anything below reads presenter.isKouYu, getClassInfos() or
        // getFragment(), because those values come from the intent it parses.
        presenter.initTaskDetail(getIntent());
        // Speaking-mode tasks show the title_kouyu header and hide the plain title, and other
        // tasks do the reverse; exactly one of the two is visible.
        if (presenter.isKouYu) {
            findViewById(R.id.title_kouyu).setVisibility(View.VISIBLE);
            findViewById(R.id.title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.title_kouyu).setVisibility(View.GONE);
            findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
        customViewPager = ((CustomViewPager) findViewById(R.id.custom_view_pager));
        sliding2TabLayout = ((Sliding2TabLayout) findViewById(R.id.sliding_tab_layout));
        sliding2TabLayout.setTabPadding(20);
        ClassHomeWorkSituationAdapter adapter = new ClassHomeWorkSituationAdapter(
                getSupportFragmentManager(),
                presenter.getClassInfos(),
                presenter.getFragment());
        customViewPager.setAdapter(adapter);
        // Setting the offscreen limit to the fragment count keeps every class page alive, so sort
        // events reach all pages and not only the visible one and its neighbours.
        customViewPager.setOffscreenPageLimit(presenter.getFragment().size());
        sliding2TabLayout.setViewPager(customViewPager);
        reminderStudentReleaseTv = ((TextView) findViewById(R.id.reminder_student_release));
        // Paging is switched off through the custom pager's own switch, after the tab layout has
        // been attached to it.
        customViewPager.setPagingEnabled(false);
        homeWorkStudentLl = ((LinearLayout) findViewById(R.id.home_work_student_ll));
        popAllTv = ((TextView) findViewById(R.id.all_tv));
        excellentExhibitionTv = ((TextView) findViewById(R.id.excellent_exhibition_tv));
        customViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
        //排序方式图标
        sorByTimeIconIv = (ImageView) findViewById(R.id.sort_by_time_img);
        sorByTimeIconIvKouyu = (ImageView) findViewById(R.id.sort_by_time_img2);
        timeSortLayout = findViewById(R.id.time_sort_ll);
        timeSortLayoutKouyu = findViewById(R.id.time_sort_ll_2);
        // A listener is attached only when the layout is visible at this point; if a time-sort
        // layout is shown later, it stays without a click handler.
        if (timeSortLayout != null && timeSortLayout.getVisibility() == View.VISIBLE) {
            timeSortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is dropped when OnClickHelper.isFastDoubleClick(1000) returns true,
                    // so no event is posted and isAsc does not flip.
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        return;
                    }
                    // The event carries the value of isAsc from before the toggle below, so taps
                    // send false, true, false and so on.
                    EventBus.getDefault().post(new TaskSortEvent("handedInTime", isAsc));
                    sorByTimeIconIv.setImageResource(R.mipmap.icon_filter_down);
                    isAsc = !isAsc;
                }
            });
        }
        // Works like the first time-sort button and shares the same isAsc, so a tap on one button
        // changes the direction the other will send next.
        if (timeSortLayoutKouyu != null && timeSortLayoutKouyu.getVisibility() == View.VISIBLE) {
            timeSortLayoutKouyu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnClickHelper.isFastDoubleClick(1000)) {
                        return;
                    }
                    EventBus.getDefault().post(new TaskSortEvent("handedInTime", isAsc));
                    sorByTimeIconIvKouyu.setImageResource(R.mipmap.icon_filter_down);
                    isAsc = !isAsc;
                }
            });
        }
        presenter.checkDisk();
    }

    @Override
    public void addListener() {
        // The activity itself is the click listener for every view here; its onViewClick sends
        // each view to a branch by id.
        findViewById(R.id.come_back).setOnClickListener(this);
        findViewById(R.id.home_work_sort_img).setOnClickListener(this);
        reminderStudentReleaseTv.setOnClickListener(this);
        homeWorkStudentLl.setOnClickListener(this);
        popAllTv.setOnClickListener(this);
        excellentExhibitionTv.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        // The super call runs first, then the branch is chosen by view id.
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.come_back) {
            AppUtils.killCurrentActivity();
        } else if (id == R.id.excellent_exhibition_tv) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("HOME_WORK_KEY", presenter.getHomeWorkDetails());
            IntentUtils.skipActivity(ExcellentExhibitionActivity.class, bundle);
        } else if (id == R.id.home_work_student_ll) {
            showPopupWindow();
        } else if (id == R.id.reminder_student_release) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("HOME_DEATIAL", presenter.getHomeWorkDetails());
            IntentUtils.skipActivity(ReminderHomeWorkActivity.class, bundle);
        } else if (id == R.id.pop_all_tv) {
            // If the situation popup has never been built, the field is null; the exception is
            // caught and logged, so these four filter branches only close the popup.
            try {
                studentHomeWorkSituationPop.dismiss();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (id == R.id.unlinsten) {
            try {
                studentHomeWorkSituationPop.dismiss();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (id == R.id.linsten) {
            try {
                studentHomeWorkSituationPop.dismiss();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (id == R.id.upload) {
            try {
                studentHomeWorkSituationPop.dismiss();
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
        } else if (id == R.id.home_work_sort_img) {
            showSortPopupWindow();
        } else {
            // Any id without a branch, such as the all_tv view bound in initView, only produces
            // this log line.
            XHLog.e("victor", "click invalid");
        }
    }

    /**
     * 作业排序的popupwindw
     */
    private void showSortPopupWindow() {
        // The window and its content view are created only once, at 250 by 180 dp, and reused on
        // later opens.
        if (sortPopupWindow == null) {
            sortPopupWindow = new PopupWindow(DensityUtil.dp2px(this, 250), DensityUtil.dp2px(this, 180));
            sortPopupWindowView = View.inflate(this, R.layout.pop_home_work_sort, null);
            sortPopupWindow.setContentView(sortPopupWindowView);
        }
        // The row views are looked up again and their listeners set again on each open; because
        // setOnClickListener replaces the previous listener, each row keeps exactly one handler.
        RelativeLayout sortBySubmitTimeRl = (RelativeLayout) sortPopupWindowView.findViewById(R.id.sort_by_submit_time_rl);
        final ImageView sortBySubmitTimeImg = (ImageView) sortPopupWindowView.findViewById(R.id.sort_by_submit_time_img);
        final RelativeLayout sortByStuNumRl = (RelativeLayout) sortPopupWindowView.findViewById(R.id.sort_by_stu_num_rl);
        final ImageView sortByStuNumImg = (ImageView) sortPopupWindowView.findViewById(R.id.sort_by_stu_num_img);
        RelativeLayout sortByFractionRl = (RelativeLayout) sortPopupWindowView.findViewById(R.id.sort_by_fraction_rl);
        final ImageView sortByFractionImg = (ImageView) sortPopupWindowView.findViewById(R.id.sort_by_fraction_img);
        final RelativeLayout homeworkSetting = (RelativeLayout) sortPopupWindowView.findViewById(R.id.homework_setting);

        // This opens the settings screen; toSetHomework also marks the presenter for a refresh
        // when the activity resumes.
        homeworkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSetHomework();
                sortPopupWindow.dismiss();
            }
        });
        sortBySubmitTimeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort row highlights itself, shows its own check image and clears the other
                // two rows, so only one row at a time looks selected.
                sortBySubmitTimeRl.setBackgroundColor(getResources().getColor(R.color.color_666666));
                sortBySubmitTimeImg.setVisibility(View.VISIBLE);
                sortByStuNumRl.setBackgroundResource(0);
                sortByStuNumImg.setVisibility(View.GONE);
                sortByFractionRl.setBackgroundResource(0);
                sortByFractionImg.setVisibility(View.GONE);
                sortPopupWindow.dismiss();
                // Sorting by submit time from this menu always sends false, whatever value the
                // time-sort buttons hold in isAsc.
                EventBus.getDefault().post(new TaskSortEvent("handedInTime", false));
            }
        });
        sortByStuNumRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySubmitTimeRl.setBackgroundResource(0);
                sortBySubmitTimeImg.setVisibility(View.GONE);
                sortByStuNumRl.setBackgroundResource(R.color.color_666666);
                sortByStuNumImg.setVisibility(View.VISIBLE);
                sortByFractionRl.setBackgroundResource(0);
                sortByFractionImg.setVisibility(View.GONE);
                sortPopupWindow.dismiss();
                // Sorts by the Detail's student number, lowest first.
                EventBus.getDefault().post(new TaskSortEvent("studentNo", true));
                // Choosing a sort other than time resets the time-sort icon to its default image;
                // only the first time button's icon is reset.
                sorByTimeIconIv.setImageResource(R.mipmap.icon_filter_default);
            }
        });
        sortByFractionRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortBySubmitTimeRl.setBackgroundResource(0);
                sortBySubmitTimeImg.setVisibility(View.GONE);
                sortByStuNumRl.setBackgroundResource(0);
                sortByStuNumImg.setVisibility(View.GONE);
                sortByFractionRl.setBackgroundResource(R.drawable.cornet_down_666666);
                sortByFractionImg.setVisibility(View.VISIBLE);
                sortPopupWindow.dismiss();
                // The fraction row uses a rounded drawable as its highlight, while the other rows
                // use a plain color.
                EventBus.getDefault().post(new TaskSortEvent("score", false));
                sorByTimeIconIv.setImageResource(R.mipmap.icon_filter_default);
            }
        });

        // The background, outside touch and focus settings let the popup close on a tap outside it
        // or on back; it opens 180 px left of the sort icon.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.showAsDropDown(findViewById(R.id.home_work_sort_img), -180, 0);
    }

    /**
     * The presenter's homework details and speaking-mode flag go to the settings screen as intent
     * extras.
     */
    private void toSetHomework() {
        Intent intent = new Intent();
        intent.putExtra("HOME_WORK_KEY", presenter.getHomeWorkDetails());
        intent.putExtra("IS_KOUYU", presenter.isKouYu);
        XHActivityUtil.startActivity(this, HomeworkSettingUpdateActivity.class, intent);
        // This is set after the launch, and onResume reads it when the user comes back, so the
        // task detail is reloaded with the changed settings.
        presenter.needRefresh = true;
    }

    /**
     * 学生作业使用弹出窗口
     */
    private void showPopupWindow() {
        // The popup and its inflated content view are created only once; the rest of this method
        // runs on every show.
        if (studentHomeWorkSituationPop == null) {// 检测重复创建
            studentHomeWorkSituationPop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            homeworkPopView = View.inflate(this, R.layout.pop_home_work_situation, null);
        }

        // This reassigns popAllTv from the all_tv view found in initView to the pop_all_tv view
        // inside the popup, so each of the four filter entries calls onViewClick.
        popAllTv = (TextView) homeworkPopView.findViewById(R.id.pop_all_tv);
        popAllTv.setOnClickListener(this);
        unlinsten = (TextView) homeworkPopView.findViewById(R.id.unlinsten);
        unlinsten.setOnClickListener(this);
        linsten = (TextView) homeworkPopView.findViewById(R.id.linsten);
        linsten.setOnClickListener(this);
        upload = (TextView) homeworkPopView.findViewById(R.id.upload);
        upload.setOnClickListener(this);

        studentHomeWorkSituationPop.setContentView(homeworkPopView);
        studentHomeWorkSituationPop.setBackgroundDrawable(new BitmapDrawable());
        studentHomeWorkSituationPop.setOutsideTouchable(true);
        studentHomeWorkSituationPop.setFocusable(true);
        // The popup is anchored below the student row, 10 px to the right and 20 px up.
        studentHomeWorkSituationPop.showAsDropDown(homeWorkStudentLl, 10, -20);
    }

    /**
     * 提醒做题判定
     */
    public void remind() {
        // Does the same as the reminder_student_release branch of onViewClick: it passes the
        // homework details under the HOME_DEATIAL key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOME_DEATIAL", presenter.getHomeWorkDetails());
        IntentUtils.skipActivity(ReminderHomeWorkActivity.class, bundle);
    }

    @Override
    public HomeWorkTaskDetailPresenter initPresenter() {
        return new HomeWorkTaskDetailPresenter();
    }

    @Override
    public void initHomeWorkInfo(HomeWork homeWork, boolean isTest) {
        // For tests the pass count is shown with an x in front, for example a pass value of 3
        // shows as "x3"; for other homework the view is hidden.
        if (isTest) {
            int testPassTime = homeWork.getTestPass();
            testPassTimeTv.setText(String.format(Locale.getDefault(), "x%s", testPassTime));
        } else {
            testPassTimeTv.setVisibility(View.GONE);
        }
        String title = homeWork.getTitle();
        // A null or empty title is replaced by the text the presenter builds from the homework.
        if (TextUtils.isEmpty(title)) {
            title = presenter.makeTitleHomeWork(homeWork);
        }
        titleTv.setText(title);
    }


    @Override
    public String getBookId() {
        return presenter.getBookId();
    }

    @Override
    public void onBackPressed() {
        // The first back press only removes the recorded overlay and clears the field; the next
        // one finishes the activity.
        if (filterView != null) {
            ((ViewGroup) getWindow().getDecorView()).removeView(filterView);
            filterView = null;
        } else {
            finish();
        }
    }

    /**
     * Only stores the reference; the caller must add the view to the decor view itself so that
     * back can remove it later.
     */
    public void setFilterView(View filterView) {
        this.filterView = filterView;
    }

    /**
     * Removes the given view and clears the field even if a different overlay was recorded.
     */
    public void removeFilterView(View filterView) {
        ((ViewGroup) getWindow().getDecorView()).removeView(filterView);
        this.filterView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs only when needRefresh is set, which toSetHomework does, so ordinary
        // resumes do not reload.
        if (this.presenter.needRefresh) {
            presenter.refresh();
        }
    }

    public void showQuestionErrorDialog(String questionId) {
        // When a second question error arrives while the flag is set, it is ignored, so only the
        // first question id is shown.
        if (!isShowDialog) {
            isShowDialog = true;
            TipDialogHelper.showNoNegativeDialog(this
                    , "题目有纠正，请重新布置作业", "题目id:" + questionId, "确认",
                    new XHAlertDialog.DialogActionListener() {
                        @Override
                        public void onPositiveAction(Dialog dialog) {
                            // Confirming closes the dialog and finishes the screen, since the
                            // homework has to be assigned again; the negative and report actions
                            // do nothing.
                            dialog.dismiss();
                            HomeWorkTaskDetailActivity.this.finish();
                        }

                        @Override
                        public void onNegativeAction(Dialog dialog) {

                        }

                        @Override
                        public void onReportAction(Dialog dialog) {

                        }
                    });
        }
    }
}
