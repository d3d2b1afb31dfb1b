/*
 * Contract for a learning statistics screen that receives its pages and the class list together to
 * set up a view pager.
 */
package com.xh.module.statis.ui;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IStatisticsLearningView extends IBaseView {


    void initViewPager(List<Fragment> mFragments, List<ClassInfo> classInfos);
}
