/*
 * Holds the self-training detail pages and the category list. The constructor loads the categories
 * from GsonUtils. Callers add one statistics fragment per book type with addFragment, and
 * initClassInfo then gives the view the accumulated list as it stands.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.Category;
import com.xh.module.statis.presenter.ISelfTrainIngDetailsPresenter;
import com.xh.module.statis.ui.ISelfTrainIngDetailsView;
import com.xh.module.statis.ui.impl.SelfTrainStatisticsFragment;
import com.xh.module_base.util.GsonUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelfTrainIngDetailsPresenter extends XhBasePresenter<ISelfTrainIngDetailsView> implements ISelfTrainIngDetailsPresenter {

    /**
     * Starts empty and grows only through addFragment; no entry is ever removed or replaced.
     */
    private List<Fragment> listFragments = new ArrayList<>();
    private List<Category> categories;

    public SelfTrainIngDetailsPresenter() {
        //初始化数据结构
        categories = GsonUtils.getInstance().getCategoryList();
    }

    @Override
    public void initClassInfo() {
        if (mView != null){
            // Passes the live list: if addFragment has not been called yet, the view gets an empty
            // page list.
            mView.initViewPager(getClassFragment());
        }
    }

    /**
     * Each call appends one more page, with no duplicate check, so calling it twice with the same
     * bookType gives two identical pages.
     */
    public void addFragment(int bookType){
        SelfTrainStatisticsFragment trainStatisticsFragment = new SelfTrainStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("BOOK_TYPE",bookType);
        trainStatisticsFragment.setArguments(bundle);
        listFragments.add(trainStatisticsFragment);
    }

    @Override
    public List<Fragment> getClassFragment() {
        return listFragments;
    }

    @Override
    public List<Category> getCategoryList() {
        // Replaces a null result from GsonUtils with an empty list, so callers never get null; the
        // empty list is kept for later calls.
        if (categories == null){
            categories = new ArrayList<>();
        }
        return categories;
    }
}
