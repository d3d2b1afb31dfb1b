/*
 * Adds nothing to SelfTrainStatisticsPagerAdapter; it only forwards the fragments and the manager
 * to that constructor.
 */
package com.xh.module.statis.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

//排行榜：每一科目（类别）一页
public class LearnStatisticsSubjectAdapter extends SelfTrainStatisticsPagerAdapter {

    public LearnStatisticsSubjectAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fragments, fm);
    }
}
