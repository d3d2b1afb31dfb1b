/*
 * Forwards its arguments to StatisticsChildPagerAdapter, reordered into that constructor's order
 * of class list, fragments and manager, and adds nothing else.
 */
package com.xh.module.statis.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xh.library.data.entity.ClassInfo;

import java.util.List;

//学习统计：每一班级一页，标题为班级名称
public class LearnStatisticsPagerAdapter extends StatisticsChildPagerAdapter {

    public LearnStatisticsPagerAdapter(List<Fragment> fragments, List<ClassInfo> classInfos, FragmentManager fm) {
        super(classInfos, fragments, fm);
    }
}
