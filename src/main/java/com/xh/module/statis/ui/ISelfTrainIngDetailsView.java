/*
 * Contract for a screen that receives the fragments to place in its view pager.
 */
package com.xh.module.statis.ui;

import androidx.fragment.app.Fragment;

import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISelfTrainIngDetailsView extends IBaseView {

    void initViewPager(List<Fragment> mFragments);
}
