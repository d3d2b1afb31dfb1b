/*
 * Contract for a ranking screen that receives the class list and the pages for its view pager.
 */
package com.xh.module.statis.ui;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IRankView extends IBaseView {

    void initViewPager(List<ClassInfo> classInfos, List<Fragment> fragments);
}
