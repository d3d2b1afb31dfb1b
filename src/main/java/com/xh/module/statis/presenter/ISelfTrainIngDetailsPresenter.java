/*
 * Presenter contract for the self-training details screen: it exposes the page fragments and the
 * category list, and pushes the pages to the view.
 */
package com.xh.module.statis.presenter;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISelfTrainIngDetailsPresenter extends IBasePresenter {
    void initClassInfo();

    List<Fragment> getClassFragment();

    List<Category> getCategoryList();
}
