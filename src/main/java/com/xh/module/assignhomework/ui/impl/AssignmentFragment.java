/*
 * Home tab for assigning homework. It builds one InClassFragment page for each subject category
 * that GsonUtils returns and links the pager to a sliding tab strip. The category list is kept so
 * the bookshelf button can turn the pager's current position back into a category id, which it
 * sends to the bookshelf component through a CC call. The pager is built in initView and rebuilt
 * on each AppStageChangeEvent delivered on the main thread. The header buttons lead to the
 * bookshelf, sea world and news.
 */
package com.xh.module.assignhomework.ui.impl;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.Category;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.adapter.AssignmentFragmentAdapter;
import com.xh.module.assignhomework.presenter.impl.AssignmentPresenter;
import com.xh.module.assignhomework.ui.IAssignmentView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.helper.AppStageTypeHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssignmentFragment extends BaseFragment<IAssignmentView, AssignmentPresenter> implements IAssignmentView {

    private SlidingTabLayout tabLayout;
    private ViewPager assignmentSubjectVP;
    /**
     * 原始数据
     */
    private List<Category> categoryList = new ArrayList<>();

    @Override
    public int layoutId() {
        return R.layout.assign_homework_fragment_main;
    }

    @Override
    public void initView() {
        tabLayout = mRootView.findViewById(R.id.sliding_tab_layout);
        assignmentSubjectVP = mRootView.findViewById(R.id.assignment_subject_viewpager);
        assignmentSubjectVP = mRootView.findViewById(R.id.assignment_subject_viewpager);
        initASVP();
    }
    /**
     * 初始化数据
     */
    private void initASVP() {
        // Does nothing until both views have been found in initView.
        if (assignmentSubjectVP != null && tabLayout != null) {
            List<Category> categories = GsonUtils.getInstance().getCategoryArrangeList();
            categoryList = categories;
            // 初始化viewPager
            int count = categories.size();
            // The offscreen limit equals the page count, so every subject page stays alive once it
            // is created; ViewPager raises a limit below 1 to its default of 1.
            assignmentSubjectVP.setOffscreenPageLimit(count);
            List<Fragment> fragments = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                fragments.add(InClassFragment.newInstance(categories.get(i), i));
            }
            // 设置当前项
            if (assignmentSubjectVP.getAdapter() != null) {
                int currentItem = 0;
                tabLayout.setCurrentTab(currentItem);
            }
            assignmentSubjectVP.setAdapter(new AssignmentFragmentAdapter(categories, fragments, getFragmentManager()));
            assignmentSubjectVP.setCurrentItem(0);
            // viewPager和tab联动
            tabLayout.setViewPager(assignmentSubjectVP);
        }
    }

    @Override
    public void addListener() {
        mRootView.findViewById(R.id.tv_header_bookshelf).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_header_seaWorld).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_news).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_header_bookshelf) {
            goBookShelf();
        } else if (viewId == R.id.tv_header_seaWorld) {
            presenter.showSeaworld();
        } else if (viewId == R.id.iv_news) {
            presenter.onNews(getChildFragmentManager());
        }
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public AssignmentPresenter initPresenter() {
        return new AssignmentPresenter();
    }

    /**
     * 当前页面对应的科目
     *
     * @return Category
     */
    private Category getCurrentCategory() {
        // Looks up the category at the pager's current position in the list built together with
        // the pages.
        return ListUtils.safeGet(assignmentSubjectVP.getCurrentItem(), categoryList);
    }

    /**
     * 进入书架页面
     */
    private void goBookShelf() {
        Category c = getCurrentCategory();
        if (c != null) {
            // Calls the bookshelf component by name with the category id. The call runs
            // synchronously, and if it fails its error message is shown as a toast.
            CCResult r = CC.obtainBuilder("module_bookshelf")
                    .setActionName("book_shelf_action")
                    .addParam("catalogId", c.getCategoryId())
                    .build()
                    .call();
            if (!r.isSuccess()) {
                MessageHelper.showToast(r.getErrorMessage());
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
    /**
     * A stage change rebuilds every subject page from the current category list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AppStageTypeHelper.AppStageChangeEvent appStageChangeEvent) {
        initASVP();
    }
}
