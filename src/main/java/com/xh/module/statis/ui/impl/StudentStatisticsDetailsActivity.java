/*
 * Hosts one StudentDetailsFragment page per category, behind a row of category tabs and a
 * time-range popup. initView creates a tab for each category whose isArrange is 1 and tags it with
 * its position. That position is also the ViewPager page index, so the tab order has to match the
 * presenter's fragment list. Picking a range in the popup sets dimGroupId and calls refresh on
 * every fragment, and each fragment reads the value back through getDimGroupId. Swiping is
 * disabled, so pages change only through the tabs.
 */
package com.xh.module.statis.ui.impl;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.library.data.bean.Category;
import com.xh.module.statis.R;
import com.xh.module.statis.adapter.SelfTrainStatisticsPagerAdapter;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.utils.StatisUtil;
import com.xh.module.statis.presenter.impl.StudentStatisticsDetailsPresenter;
import com.xh.module.statis.ui.IStudentStatisticsDetailsView;
import com.xh.module_base.base.BaseActivity;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class StudentStatisticsDetailsActivity extends BaseActivity<IStudentStatisticsDetailsView,
        StudentStatisticsDetailsPresenter> implements IStudentStatisticsDetailsView {

    private TextView titleTv;
    private CustomViewPager viewPager;
    /**
     * Time-range id read by the fragments; it starts at 1, matching the first popup entry "本周",
     * and is set to the popup row position plus one.
     */
    private int dimGroupId = 1;
    private LinearLayout categories;
    /**
     * Counts the tabs created. It is also the offscreen page limit, so every page stays alive and
     * refreshData reaches all of them.
     */
    private int categoryCount = 0;
    private int assignmentIndex = 0;
    private int currentIndex;
    private TextView timeSelectTv;
    private PopupWindow semesterWindow = null;
    private View semesterView = null;
    /**
     * imgList, layoutList and filterStr are parallel: position i holds one popup row's checkmark,
     * its row view and its caption.
     */
    int[] imgList = new int[]{R.id.choose_img_1, R.id.choose_img_2, R.id.choose_img_3, R.id.choose_img_4, R.id.choose_img_5, R.id.choose_img_6};
    int[] layoutList = new int[]{R.id.ben_zhou, R.id.shang_zhou, R.id.ben_yue, R.id.shang_yue, R.id.ben_xue_qi, R.id.shang_xue_qi};
    String[] filterStr = new String[]{"本周", "上周", "本月", "上月", "本学期", "上学期"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_statistics_details;
    }

    @Override
    public void initView() {

        timeSelectTv = findViewById(R.id.time_select_tv);
        titleTv = findViewById(R.id.pager_title_tv);
        viewPager = findViewById(R.id.vp);
        categories = findViewById(R.id.categories);
        List<Category> categoryList = GsonUtils.getInstance().getCategoryList();
        for (Category category : categoryList) {
            if (category.getIsArrange() == 1) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_category, categories, false);
                textView.setText(category.getCategoryName());
                // The tag is the tab's position, and the click handler reads it back as the page
                // index.
                textView.setTag(categoryCount++);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        assignmentIndex = ((int) v.getTag());
                        updateTvInfo(assignmentIndex);
                    }
                });
                categories.addView(textView);
            }
        }
        // With two or more tabs, the first and last get rounded-end backgrounds; a single tab
        // keeps its inflated background.
        if (categories.getChildCount() > 1) {
            categories.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.back_left));
            categories.getChildAt(categories.getChildCount() - 1).setBackground(getResources().getDrawable(R.drawable.back_right));
        }
        StatisUtil.setView((TextView) categories.getChildAt(0), true);
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(categoryCount);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // initBundle runs before getFragment so the pages are built from the intent's data.
        presenter.initBundle(getIntent());
        SelfTrainStatisticsPagerAdapter adapter = new SelfTrainStatisticsPagerAdapter(presenter.getFragment(), getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        updateTvInfo(assignmentIndex);
    }

    @Override
    public StudentStatisticsDetailsPresenter initPresenter() {
        return new StudentStatisticsDetailsPresenter();
    }


    @Override
    public void initStudentInfo(HearRankDTO detail) {
        titleTv.setText(detail.getStudentName());
    }

    @Override
    public void addListener() {

        findViewById(R.id.come_back).setOnClickListener(this);
        timeSelectTv.setOnClickListener(this);
    }

    /**
     * Highlights only the tab at index, clears the others, and shows the page at the same index.
     */
    private void updateTvInfo(int index) {
        for (int i = 0; i < categoryCount; i++) {
            TextView childAt = (TextView) categories.getChildAt(i);
            StatisUtil.setView(childAt, i == index);
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onViewClick(View view) {

        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.come_back) {

            AppUtils.killCurrentActivity();
        } else if (id == R.id.time_select_tv) {

            showSemesterWindow();
        }

    }

    /**
     * Hides every checkmark and clears every row background before one row is marked.
     */
    private void resetView(View view) {

        for (int i = 0; i < imgList.length; i++) {
            View viewById = view.findViewById(imgList[i]);
            View view1 = view.findViewById(layoutList[i]);
            viewById.setVisibility(View.GONE);
            view1.setBackgroundResource(0);
        }
    }

    private void showSemesterWindow() {

        // The window and its view are created once and reused, so the last checkmark is still
        // shown when the popup reopens; the click listeners are set again on each opening.
        if (semesterWindow == null) {
            semesterWindow = new PopupWindow(getResources().getDimensionPixelOffset(R.dimen.dp_156), getResources().getDimensionPixelOffset(R.dimen.dp_360));
            semesterView = View.inflate(this, R.layout.pop_semester_select, null);
        }

        for (int i = 0; i < imgList.length; i++) {

            final int current = i;
            semesterView.findViewById(layoutList[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 重置状态
                    resetView(semesterView);
                    // 找到对应的imageView并且设置成visibel
                    semesterView.findViewById(imgList[current]).setVisibility(View.VISIBLE);
                    // The first and last rows get top- and bottom-rounded highlights to fit the
                    // popup's corners, and middle rows get a flat color.
                    if (current == 0) {

                        semesterView.findViewById(layoutList[current]).setBackgroundDrawable(getResources().getDrawable(R.drawable.cornet_top_666666));
                    } else if (current == imgList.length - 1) {

                        semesterView.findViewById(layoutList[current]).setBackgroundDrawable(getResources().getDrawable(R.drawable.cornet_down_666666));
                    } else {
                        semesterView.findViewById(layoutList[current]).setBackgroundColor(getResources().getColor(R.color.color_666666));
                    }

                    timeSelectTv.setText(filterStr[current]);


                    // Row position plus one: "本月" at position 2 gives dimGroupId 3.
                    dimGroupId = current + 1;
                    semesterWindow.dismiss();
                    // Runs after dimGroupId is updated, so each fragment's refresh requests the
                    // new range.
                    refreshData();
                }
            });
        }
        semesterWindow.setContentView(semesterView);
        // The background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        semesterWindow.setBackgroundDrawable(new BitmapDrawable());
        semesterWindow.setOutsideTouchable(true);
        semesterWindow.setFocusable(true);
        semesterWindow.showAsDropDown(timeSelectTv);
    }

    private void refreshData() {
        try {
            // Every page is cast to StudentDetailsFragment; any exception is logged, and the
            // remaining fragments are then skipped.
            List<Fragment> fragments = presenter.getFragment();

            for (Fragment fragment : fragments) {
                ((StudentDetailsFragment) fragment).refresh();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

    }

    /**
     * Read by StudentDetailsFragment.refresh to choose the time range for its request.
     */
    public int getDimGroupId() {
        return dimGroupId;
    }
}
