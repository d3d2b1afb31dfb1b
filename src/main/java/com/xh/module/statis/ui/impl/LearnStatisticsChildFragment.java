/*
 * Shows one class's learning statistics as one tab per subject category, with a semester picker
 * that all tabs share. initView stores the class in the presenter, picks the first semester, then
 * builds the tabs. Each subject page reads the chosen semester back through getDimGroupId when it
 * loads. Choosing a semester refreshes every page, and an app stage change event rebuilds the tabs
 * from the current category list.
 */
package com.xh.module.statis.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.R;
import com.xh.module.statis.pop.CallBack;
import com.xh.module.statis.pop.SemesterPopHelper;
import com.xh.module.statis.pop.SemesterSelectBean;
import com.xh.module.statis.presenter.impl.LearnStatisticsChildPresenter;
import com.xh.module.statis.ui.ILearnStatisticsChildView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.helper.AppStageTypeHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.widget.CustomViewPager;
import com.xh.module_base.widget.tab.SlidingTabLayout;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级与学科结合的学习统计
 * 选择学期
 */
public class LearnStatisticsChildFragment extends BaseFragment<ILearnStatisticsChildView, LearnStatisticsChildPresenter> implements ILearnStatisticsChildView {
    private CustomViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;

    private TextView semesterTv;
    private View semesterIv;

    /**
     * Holds the semester whose id the subject pages request; it is set in initSemester and
     * replaced on each selection.
     */
    private SemesterSelectBean currentSemester;

    /**
     * Kept as a field so refreshData can reach every page; initTabLayout clears and refills it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static Fragment newInstance(ClassInfo classInfo) {
        Fragment fragment = new LearnStatisticsChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CLASS_INFO", classInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_learn_statistics_child;
    }

    @Override
    public void initView() {
        // Must come before initTabLayout, which reads the class back from the presenter for each
        // page.
        presenter.initClazzInfo(getArguments());
        slidingTabLayout = mRootView.findViewById(R.id.sliding_tab_layout);
        viewPager = mRootView.findViewById(R.id.vp);
        semesterTv = mRootView.findViewById(R.id.semester_tv);
        semesterIv = mRootView.findViewById(R.id.semester_iv);
        initSemester();
        initTabLayout();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void addListener() {
        findViewById(R.id.v_semester).setOnClickListener(this);
        findViewById(R.id.title_right_tv).setOnClickListener(this);
    }

    private void initSemester() {
        List<SemesterSelectBean> list = SemesterPopHelper.getSemesterData();
        // Defaults to the first semester, so the list must not be empty. There is no refresh here,
        // because the pages are created afterwards and each loads when first shown.
        updateSemester(list.get(0), false);
    }

    private void initTabLayout() {
        List<Category> bookList = GsonUtils.getInstance().getCategoryArrangeList();
        List<CharSequence> titles = new ArrayList<>(bookList.size());
        // On a rebuild an adapter already exists, so the tab moves back to the first position
        // before the page list is replaced.
        if (viewPager.getAdapter() != null) {
            slidingTabLayout.setCurrentTab(0);
        }
        fragments.clear();
        ClassInfo classInfo = presenter.getClassInfo();
        for (Category book : bookList) {
            fragments.add(LearnStatisticsSubjectFragment.newInstance(classInfo, book.getCategoryId()));
            titles.add(book.getCategoryName());
        }

        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        // The offscreen limit equals the subject count, so five subjects give a limit of five.
        // This keeps every page alive while the user swipes.
        viewPager.setOffscreenPageLimit(bookList.size());
        slidingTabLayout.setSnapOnTabClick(false);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setCurrentTab(0);
    }

    public int getDimGroupId() {
        // Falls back to 1 only before a semester has been set.
        return currentSemester != null ? currentSemester.getDimGroupId() : 1;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.title_right_tv) {//打开本地书架
            // Calls the bookshelf component synchronously and shows its error message as a toast
            // when the call fails.
            CCResult result = CC.obtainBuilder("module_bookshelf")
                    .setActionName("book_shelf_action")
                    .build()
                    .call();
            if (!result.isSuccess()) {
                MessageHelper.showToast(result.getErrorMessage());
            }
        } else if (id == R.id.v_semester) {
            showSemesterWindow(view);
        }
    }

    @Override
    public LearnStatisticsChildPresenter initPresenter() {
        return new LearnStatisticsChildPresenter();
    }

    private void updateSemester(SemesterSelectBean data, boolean refresh) {
        // The semester is stored before any refresh, because each page reads it through
        // getDimGroupId.
        currentSemester = data;
        semesterTv.setText(data.getName());
        if (refresh) {//刷新当前页面的数据
            refreshData();
        }
    }

    private void showSemesterWindow(final View v) {
        // The current semester id is passed to the popup. Picking an entry resets the arrow, then
        // refreshes all pages with the new semester.
        final PopupWindow pop = SemesterPopHelper.showSemesterPop(v.getContext(), getDimGroupId(), new CallBack<SemesterSelectBean>() {
            @Override
            public void select(SemesterSelectBean data) {
                updateSemesterIv(false);
                updateSemester(data, true);
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                updateSemesterIv(false);
            }
        });
        // Deferred with post so the arrow update, the width read and the show run after the click
        // has been handled.
        v.post(new Runnable() {
            @Override
            public void run() {
                updateSemesterIv(true);
                // The x offset is the anchor width minus 154 dp. For example, a 400 px anchor and
                // 154 dp converting to 300 px give an offset of 100 px; the popup sits 14 dp
                // below.
                int dp72 = DensityUtil.dp2px(154);
                int width = v.getWidth();
                int margin = DensityUtil.dp2px(14);
                pop.showAsDropDown(v, width - dp72, margin);
            }
        });
    }

    private void updateSemesterIv(boolean open) {
        ViewUitls.setSwOpen(semesterIv, open, true);
    }

    public void refreshData() {
        // An exception from any page's refresh is logged and skips the pages after it in this
        // pass.
        try {
            for (Fragment fragment : fragments) {
                ((LearnStatisticsSubjectFragment) fragment).refresh();
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }

    }


    /**
     * Rebuilds the tabs on the main thread; this event is received only because useEventBus
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AppStageTypeHelper.AppStageChangeEvent event) {
        initTabLayout();
    }
}
