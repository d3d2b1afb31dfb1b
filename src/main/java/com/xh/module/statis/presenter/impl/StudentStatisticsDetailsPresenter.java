/*
 * Prepares a student's statistics screen. initBundle reads the student from the launch intent and
 * shows it, and getFragment builds one detail page per subject category. initBundle must run
 * first, because each page's arguments carry the student read there.
 */
package com.xh.module.statis.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.Category;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.presenter.IStudentStatisticsDetailsPresenter;
import com.xh.module.statis.ui.IStudentStatisticsDetailsView;
import com.xh.module.statis.ui.impl.StudentDetailsFragment;
import com.xh.module_base.util.GsonUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class StudentStatisticsDetailsPresenter extends XhBasePresenter<IStudentStatisticsDetailsView> implements IStudentStatisticsDetailsPresenter {

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The number of pages built by getFragment equals this list's size.
     */
    private List<Category> categories = GsonUtils.getInstance().getCategoryList();
    private HearRankDTO hearRankDTO;

    @Override
    public void initBundle(Intent intent) {
        Bundle bundle = intent.getExtras();
        hearRankDTO = ((HearRankDTO) bundle.getSerializable("HEAR_RANK_DTO"));
        if (mView != null) mView.initStudentInfo(hearRankDTO);
    }

    public List<Fragment> getFragment() {
        // Pages are built only on the first call. Later calls return the same cached list, even if
        // the student has changed since.
        if (fragmentList.size() == 0) {
            for (int i = 0; i < categories.size(); i++) {
                Fragment fragment = new StudentDetailsFragment();
                Bundle args = new Bundle();
                // These keys match the ones StudentDetailsPresenter.initData reads from its
                // bundle.
                args.putInt("BOOK_TYPE", categories.get(i).getCategoryId());
                args.putSerializable("HEAR_RANK_DTO", hearRankDTO);
                fragment.setArguments(args);
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }
}
